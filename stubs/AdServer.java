/*
 * Stand-in for the ad service, which can't be had here: a plain HTTP server on this machine's
 * loopback. GET /ad?site=&width=&height=&category=&test=&ua= answers the JSON array
 * [image URL, click URL, text, title] made from the request (the click URL carries its query);
 * GET /image?width=&height= serves a flat PNG banner of that size.
 *
 * Run: java stubs/AdServer.java [port]   (port 8089 by default, as MelnoVio.jad's Ad-Server-URL)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdServer {

    private final HttpServer server;

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", this::ad);
        server.createContext("/image", this::image);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String site = q.getOrDefault("site", "");
        String base = "http://localhost:" + port();
        String json = "[" + quote(base + "/image?width=" + q.getOrDefault("width", "240") + "&height="
                + q.getOrDefault("height", "50")) + "," + quote(base + "/click?" + exchange.getRequestURI().getRawQuery())
                + ","
                + quote(q.getOrDefault("category", "") + " ad for " + site + " (" + q.getOrDefault("ua", "") + ")")
                + "," + quote(site + " ad") + "]";
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        BufferedImage banner = new BufferedImage(Integer.parseInt(q.getOrDefault("width", "240")),
                Integer.parseInt(q.getOrDefault("height", "50")), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = banner.createGraphics();
        g.setColor(new Color(60, 170, 210));
        g.fillRect(0, 0, banner.getWidth(), banner.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(banner, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Ad service stand-in on http://localhost:" + server.port() + "/ad");
    }
}

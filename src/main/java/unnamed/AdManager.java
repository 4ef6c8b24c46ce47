package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches ads from the ad server, whose address is the suite's Ad-Server-URL attribute, and
 * hands them to its listener.
 */
public final class AdManager {

	/** Error code for any failure other than an HTTP status from the server. */
	public static final int ERROR_NO_AD = -1;

	/** The device's platform string, sent with each ad request; "" until it is fetched. */
	public static String userAgent = "";

	private MIDlet midlet;

	private String site;

	private int width;

	private int height;

	private AdListener listener;

	private String category;

	private String testMode;

	public AdManager(MIDlet midlet, String site, int width, int height, AdListener listener, String category,
			String testMode) {
		this.midlet = midlet;
		this.site = site;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.category = category;
		this.testMode = testMode;
		// Every manager starts a FetchThread at once, even before fetchAds is called.
		new FetchThread(this).start();
	}

	static void fetchUserAgent(AdManager adManager) {
		// Without the platform property, userAgent keeps its previous value.
		String platform = System.getProperty("microedition.platform");
		if (platform != null) {
			userAgent = platform;
		}
	}

	/**
	 * Asks the server for an ad in the background.
	 */
	public final void fetchAds() {
		// Returns at once; the request runs on an UpdateThread.
		new UpdateThread(this).start();
	}

	/**
	 * Asks the server for an ad, a JSON array [image URL, click URL, text, title], and hands the
	 * listener [Image, click URL, text, title]; the image is null when it can't be loaded.
	 */
	static void parseAds(AdManager adManager) {
		Vector ads = new Vector();
		int status;
		try {
			// Without an Ad-Server-URL attribute the URL begins with "null", so Connector.open
			// fails and the listener gets ERROR_NO_AD.
			String url = adManager.midlet.getAppProperty("Ad-Server-URL") + "?site=" + encode(adManager.site)
					+ "&width=" + adManager.width + "&height=" + adManager.height + "&category="
					+ encode(adManager.category) + "&test=" + encode(adManager.testMode) + "&ua=" + encode(userAgent);
			HttpConnection connection = (HttpConnection) Connector.open(url);
			try {
				// Any status other than 200 reaches adsReceivedError as it is, and the body is
				// never read.
				status = connection.getResponseCode();
				if (status == HttpConnection.HTTP_OK) {
					// A first element that isn't a string throws ClassCastException; any exception
					// here ends as ERROR_NO_AD.
					JsonArray ad = new JsonArray(new JsonReader(new String(read(connection), "UTF-8")));
					// An image that fails to load doesn't fail the ad; its slot holds null.
					ads.addElement(loadImage((String) ad.get(0)));
					ads.addElement(ad.get(1));
					ads.addElement(ad.get(2));
					ads.addElement(ad.get(3));
				}
			} finally {
				// Closed on every path, including a failed parse.
				connection.close();
			}
		} catch (Exception e) {
			// Replaces any status already read, so a 200 with a bad body reports ERROR_NO_AD.
			status = ERROR_NO_AD;
		}
		// The listener is called outside the try, so exceptions it throws are not turned into
		// error codes.
		if (status == HttpConnection.HTTP_OK) {
			adManager.listener.adsReceived(ads);
		} else {
			adManager.listener.adsReceivedError(status);
		}
	}

	private static Image loadImage(String url) {
		try {
			HttpConnection connection = (HttpConnection) Connector.open(url);
			try {
				if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
					return null;
				}
				byte[] data = read(connection);
				return Image.createImage(data, 0, data.length);
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] read(HttpConnection connection) throws IOException {
		InputStream in = connection.openInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads until the stream ends, so no Content-Length is needed.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Percent-encodes a query value's UTF-8 bytes, all but letters, digits and "-_.".
	 */
	private static String encode(String value) throws IOException {
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xFF;
			// Only ASCII letters, digits and "-_." pass as they are; a space becomes %20, as in
			// "site%20one".
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.".indexOf(b) >= 0) {
				buffer.append((char) b);
			} else {
				// High nibble, then low: byte 0x20 gives "%20".
				buffer.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return buffer.toString();
	}

	/**
	 * Asks the device to open the ad's link; a null link (no ad yet) does nothing.
	 */
	public final void openUrl(String url) {
		if (url != null) {
			try {
				// A device that can't open the link throws, and the click is dropped.
				this.midlet.platformRequest(url);
			} catch (ConnectionNotFoundException e) {
			}
		}
	}
}

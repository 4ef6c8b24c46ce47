package unnamed;

/**
 * Writes values as JSON.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * Writes one value: null, a quoted and escaped string, a number, a boolean or an array.
     */
    public static String stringify(Object value) throws JsonParseException {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return quote((String) value);
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Double
                || value instanceof Boolean || value instanceof JsonArray) {
            return value.toString();
        }
        throw new JsonParseException("Not a JSON value: " + value);
    }

    private static String quote(String string) {
        StringBuffer buffer = new StringBuffer().append('"');
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '"' || c == '\\') {
                buffer.append('\\').append(c);
            } else if (c == '\b') {
                buffer.append("\\b");
            } else if (c == '\t') {
                buffer.append("\\t");
            } else if (c == '\n') {
                buffer.append("\\n");
            } else if (c == '\f') {
                buffer.append("\\f");
            } else if (c == '\r') {
                buffer.append("\\r");
            } else if (c < ' ') {
                String hex = Integer.toHexString(c);
                buffer.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
            } else {
                buffer.append(c);
            }
        }
        return buffer.append('"').toString();
    }
}

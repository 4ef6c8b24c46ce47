package unnamed;

/**
 * Reads JSON values from a string, one character at a time.
 */
public final class JsonReader {

    private String text;
    private int index;

    public JsonReader(String text) {
        this.text = text;
    }

    /**
     * Returns the next character and moves past it; 0 past the end, where the index still moves
     * so that back() stays in step.
     */
    private char next() {
        // 0 marks the end, so a NUL character in the text also reads as the end.
        char c = this.index < this.text.length() ? this.text.charAt(this.index) : 0;
        this.index++;
        return c;
    }

    /**
     * Returns the next non-blank character and moves past it; 0 at the end.
     */
    public final char nextNonBlank() {
        char c;
        do {
            c = this.next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * Steps back one character.
     */
    public final void back() {
        this.index--;
    }

    /**
     * Reads the next value: a string, a number, true, false, null (as null) or an array.
     */
    public final Object readValue() throws JsonParseException {
        char c = this.nextNonBlank();
        // Single quotes are accepted as well as double; the string must close with the quote it
        // opened with.
        if (c == '"' || c == '\'') {
            return this.readString(c);
        }
        if (c == '[') {
            // JsonArray reads its own '[', so step back onto it.
            this.back();
            return new JsonArray(this);
        }
        StringBuffer buffer = new StringBuffer();
        // A bare token ends at a blank or at any of these delimiters: "12]" reads as 12 and leaves
        // ']' next.
        while (c > ' ' && ",:]}[{/\\\"';=#".indexOf(c) < 0) {
            buffer.append(c);
            c = this.next();
        }
        // Back onto the delimiter so the caller reads it; at the end this lands on the end again.
        this.back();
        String token = buffer.toString();
        if (token.equals("true")) {
            return Boolean.TRUE;
        }
        if (token.equals("false")) {
            return Boolean.FALSE;
        }
        if (token.equals("null")) {
            return null;
        }
        // Only tokens that start with '-' or a digit are tried as numbers.
        if (token.length() > 0 && (token.charAt(0) == '-' || Character.isDigit(token.charAt(0)))) {
            try {
                // Integer first: "12" gives Integer 12, while "1.5" and "3000000000" fall through
                // to Double.
                return new Integer(Integer.parseInt(token));
            } catch (NumberFormatException e) {
            }
            try {
                return new Double(Double.parseDouble(token));
            } catch (NumberFormatException e) {
            }
        }
        throw this.error(token.length() == 0 ? "Missing value" : "Unexpected value " + token);
    }

    /**
     * Reads a string up to its closing quote, resolving its escapes.
     */
    private String readString(char quote) throws JsonParseException {
        StringBuffer buffer = new StringBuffer();
        while (true) {
            char c = this.next();
            // A raw line break inside a string is an error, and so is the end of the text.
            if (c == 0 || c == '\n' || c == '\r') {
                throw this.error("Unterminated string");
            }
            if (c == quote) {
                return buffer.toString();
            }
            if (c == '\\') {
                // Escapes not listed below, such as \" and \/, give the character itself.
                c = this.next();
                if (c == 'b') {
                    c = '\b';
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'f') {
                    c = '\f';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 'u') {
                    try {
                        c = (char) Integer.parseInt(this.text.substring(this.index, this.index + 4), 16);
                    } catch (RuntimeException e) {
                        throw this.error("Bad \\u escape");
                    }
                    // The index was still just past the 'u', so skip the four digits now.
                    this.index += 4;
                }
            }
            buffer.append(c);
        }
    }

    /**
     * Returns an exception that tells where reading stopped.
     */
    public final JsonParseException error(String message) {
        // The index is one past the last character read.
        return new JsonParseException(message + " at character " + this.index);
    }
}

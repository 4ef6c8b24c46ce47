/*
 * Checked exception for malformed JSON; JsonReader.error adds the character index where reading
 * stopped.
 */
package unnamed;

/**
 * Malformed JSON.
 */
public final class JsonParseException extends Exception {

    public JsonParseException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * Special exception for ad requests.
 */
public final class AdException extends Exception {

    /**
     * Constructs an exception with the given message.
     */
    public AdException(String message) {
        // The message is passed unchanged to Exception.
        super(message);
    }

    /**
     * Constructs an exception with the message of the given cause.
     */
    public AdException(Throwable cause) {
        // Only the cause's message is kept; the cause itself and its stack trace are not.
        super(cause.getMessage());
    }
}

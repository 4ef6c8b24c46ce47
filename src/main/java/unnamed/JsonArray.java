/*
 * Holds a list of JSON values in a Vector: the reader constructor fills it, and toString writes it
 * back through join and JsonParser.stringify.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray
{
    private Vector items;
    
    public JsonArray() {
        this.items = new Vector();
    }
    
    /**
     * The first non-blank character is consumed without a check, so the reader should sit on the
     * opening bracket; an immediate ']' leaves the list empty.
     */
    public JsonArray(final JsonReader reader) throws JsonParseException {
        this();
        reader.nextNonBlank();
        if (reader.nextNonBlank() == ']') {
            return;
        }
        reader.back();
        while (true) {
            // A comma where a value should be stores null, so [1,,2] gives three elements with
            // null in the middle.
            if (reader.nextNonBlank() == ',') {
                reader.back();
                this.items.addElement(null);
            }
            else {
                reader.back();
                this.items.addElement(reader.readValue());
            }
            switch (reader.nextNonBlank()) {
                case ';':
                // A ';' counts as a separator too, and a separator followed by ']' ends the array,
                // so a trailing comma adds no element.
                case ',': {
                    if (reader.nextNonBlank() == ']') {
                        return;
                    }
                    reader.back();
                    continue;
                }
                case ']': {
                    return;
                }
                default: {
                    throw reader.error("Expected a ',' or ']'");
                }
            }
        }
    }
    
    /**
     * The element at index.
     */
    public final Object get(final int index) {
        return this.items.elementAt(index);
    }
    
    private String join(final String delimiter) throws JsonParseException {
        final int length = this.items.size();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            if (i > 0) {
                buffer.append(delimiter);
            }
            buffer.append(JsonParser.stringify(this.items.elementAt(i)));
        }
        return buffer.toString();
    }
    
    public final String toString() {
        try {
            return new StringBuffer().append('[').append(this.join(",")).append(']').toString();
        }
        catch (Exception e) {
            return null;
        }
    }
}

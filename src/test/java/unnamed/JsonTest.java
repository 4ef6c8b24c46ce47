package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonTest {

    @Test
    public void readsStringsNumbersLiteralsAndNestedArraysAndWritesThemBack() throws Exception {
        JsonArray array = new JsonArray(new JsonReader(
                " [ \"q\\\"b\\\\s\\/\\u0041\\t\" , 'x', 12, -3.5, true, false, null, [1, []] ] "));
        assertEquals("q\"b\\s/A\t", array.get(0));
        assertEquals("x", array.get(1));
        assertEquals(12, array.get(2));
        assertEquals(-3.5, array.get(3));
        assertEquals(Boolean.TRUE, array.get(4));
        assertEquals(Boolean.FALSE, array.get(5));
        assertNull(array.get(6));
        assertEquals("[\"q\\\"b\\\\s/A\\t\",\"x\",12,-3.5,true,false,null,[1,[]]]", array.toString());
        assertEquals("[null,1]", new JsonArray(new JsonReader("[,1]")).toString());
        assertEquals("[1]", new JsonArray(new JsonReader("[1,]")).toString());
        assertEquals("[\"\\u0001\"]", new JsonArray(new JsonReader("[\"\\u0001\"]")).toString());
    }

    @Test
    public void malformedInputIsRejected() {
        for (String text : new String[] {"[1 2]", "[\"open]", "[1,", "[truth]", "[\"\\u12\"]"}) {
            try {
                new JsonArray(new JsonReader(text));
                fail(text);
            } catch (JsonParseException expected) {
            }
        }
    }
}

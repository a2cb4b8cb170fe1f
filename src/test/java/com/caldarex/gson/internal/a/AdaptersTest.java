/*
 * JUnit checks that arrays and lists round-trip through the com.caldarex.gson adapters. Each test
 * reads JSON text into Java values, writes them back, and keeps null as JSON null in both
 * directions. Two helpers wrap the adapter lookup and the stream handling. listOf builds a
 * parameterized List type with Google Gson's TypeToken for the other library to use.
 */
package com.caldarex.gson.internal.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldarex.gson.Gson;
import com.caldarex.gson.TypeAdapter;
import com.caldarex.gson.internal.ConstructorConstructor;
import com.caldarex.gson.reflect.TypeToken;
import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaptersTest {
    private final Gson gson = new Gson();

    /**
     * The unchecked cast lets each call site choose the result type; a wrong type argument fails
     * only later, with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T read(Type type, String json) {
        return (T) gson.getAdapter(TypeToken.a(type)).read(new JsonReader(new StringReader(json)));
    }

    /**
     * Casting the adapter to TypeAdapter<Object> lets a typed adapter accept an Object value, null
     * included.
     */
    @SuppressWarnings("unchecked")
    private String write(Type type, Object value) throws Exception {
        StringWriter out = new StringWriter();
        ((TypeAdapter<Object>) gson.getAdapter(TypeToken.a(type))).write(new JsonWriter(out), value);
        return out.toString();
    }

    private static Type listOf(Type element) {
        return com.google.gson.reflect.TypeToken.getParameterized(List.class, element).getType();
    }

    @Test
    public void arraysRoundTripPrimitivesIncludedAndNullStaysNull() throws Exception {
        int[] numbers = read(int[].class, "[1,2,3]");
        assertArrayEquals(new int[]{1, 2, 3}, numbers);
        // The expected text has no spaces, so the writer must produce compact output.
        assertEquals("[1,2,3]", write(int[].class, numbers));
        assertArrayEquals(new String[]{"a", null}, read(String[].class, "[\"a\",null]"));
        assertNull(read(int[].class, "null"));
        assertEquals("null", write(int[].class, null));
        assertNull(a_2.a.create(gson, TypeToken.a(List.class)));
    }

    @Test
    public void collectionsRoundTripInOrderAndNullStaysNull() throws Exception {
        List<String> words = read(listOf(String.class), "[\"b\",\"a\",\"c\"]");
        // List.equals compares elements one by one in order, so any List implementation passes as
        // long as it keeps b, a, c.
        assertEquals(new ArrayList<>(Arrays.asList("b", "a", "c")), words);
        assertEquals("[\"b\",\"a\",\"c\"]", write(listOf(String.class), words));
        List<int[]> nested = read(listOf(int[].class), "[[1],[2,3]]");
        assertArrayEquals(new int[]{2, 3}, nested.get(1));
        assertEquals("[[1],[2,3]]", write(listOf(int[].class), nested));
        assertNull(read(listOf(String.class), "null"));
        assertEquals("null", write(listOf(String.class), null));
        assertNull(new b_2(new ConstructorConstructor()).create(gson, TypeToken.a(int[].class)));
    }
}

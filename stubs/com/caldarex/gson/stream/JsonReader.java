/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.stream;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Wraps Gson's JsonReader under short method names; unlike Gson, whose peek, nextNull, beginArray,
 * hasNext and endArray throw a checked IOException, these rethrow it as UncheckedIOException.
 */
public class JsonReader {
    private final com.google.gson.stream.JsonReader reader;

    public JsonReader(Reader in) {
        reader = new com.google.gson.stream.JsonReader(in);
    }

    public com.google.gson.stream.JsonReader delegate() {
        return reader;
    }

    /** peek() */
    public JsonToken f() {
        try {
            return JsonToken.valueOf(reader.peek().name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** nextNull() */
    public void j() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** beginArray() */
    public void a() {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** hasNext() */
    public boolean e() {
        try {
            return reader.hasNext();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** endArray() */
    public void b() {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.stream;

import java.io.IOException;
import java.io.Writer;

public class JsonWriter {
    private final com.google.gson.stream.JsonWriter writer;

    public JsonWriter(Writer out) {
        writer = new com.google.gson.stream.JsonWriter(out);
    }

    public com.google.gson.stream.JsonWriter delegate() {
        return writer;
    }

    /** nullValue() */
    public void f() throws IOException {
        writer.nullValue();
    }

    /** beginArray() */
    public void b() throws IOException {
        writer.beginArray();
    }

    /** endArray() */
    public void c() throws IOException {
        writer.endArray();
    }
}

/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson;

import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in);
}

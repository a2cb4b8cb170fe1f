/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson;

import com.caldarex.gson.internal.ConstructorConstructor;
import com.caldarex.gson.internal.a.a_2;
import com.caldarex.gson.internal.a.b_2;
import com.caldarex.gson.reflect.TypeToken;
import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final TypeAdapterFactory collections = new b_2(new ConstructorConstructor());

    /** Arrays and collections by a_2 and b_2, every other type by the real Gson. */
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        TypeAdapter<T> adapter = a_2.a.create(this, type);
        if (adapter == null) {
            adapter = collections.create(this, type);
        }
        if (adapter == null) {
            @SuppressWarnings("unchecked")
            final com.google.gson.TypeAdapter<T> real = (com.google.gson.TypeAdapter<T>) gson.getAdapter(
                    com.google.gson.reflect.TypeToken.get(type.b()));
            adapter = new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    real.write(out.delegate(), value);
                }

                @Override
                public T read(JsonReader in) {
                    try {
                        return real.read(in.delegate());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            };
        }
        return adapter;
    }
}

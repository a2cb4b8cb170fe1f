/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.internal.a;

import com.caldarex.gson.Gson;
import com.caldarex.gson.TypeAdapter;
import com.caldarex.gson.reflect.TypeToken;
import com.caldarex.gson.stream.JsonReader;
import com.caldarex.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Writes a value declared as Object or a type variable with the adapter of its runtime class. */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable)) {
            chosen = (TypeAdapter<T>) context.getAdapter(TypeToken.a(value.getClass()));
        }
        chosen.write(out, value);
    }
}

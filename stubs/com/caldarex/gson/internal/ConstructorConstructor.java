/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.internal;

import com.caldarex.gson.reflect.TypeToken;

import java.util.Collections;

public final class ConstructorConstructor {
    private final com.google.gson.internal.ConstructorConstructor constructors =
            new com.google.gson.internal.ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> get(TypeToken<T> type) {
        final com.google.gson.internal.ObjectConstructor<?> real =
                constructors.get(com.google.gson.reflect.TypeToken.get(type.b()));
        return () -> (T) real.construct();
    }
}

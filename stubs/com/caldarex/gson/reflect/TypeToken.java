/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.reflect;

import java.lang.reflect.Type;

public class TypeToken<T> {
    private final com.google.gson.reflect.TypeToken<T> token;

    private TypeToken(com.google.gson.reflect.TypeToken<T> token) {
        this.token = token;
    }

    /** get(Type) */
    public static TypeToken<?> a(Type type) {
        return new TypeToken<>(com.google.gson.reflect.TypeToken.get(type));
    }

    /** getRawType() */
    public final Class<? super T> a() {
        return token.getRawType();
    }

    /** getType() */
    public final Type b() {
        return token.getType();
    }
}

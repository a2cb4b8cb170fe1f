/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson.internal;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.Type;

public final class $Gson$Types {
    /** getCollectionElementType(Type, Class) */
    public static Type a(Type context, Class<?> contextRawType) {
        return GsonTypes.getCollectionElementType(context, contextRawType);
    }

    /** getRawType(Type) */
    public static Class<?> e(Type type) {
        return GsonTypes.getRawType(type);
    }

    /** getArrayComponentType(Type) */
    public static Type g(Type array) {
        return GsonTypes.getArrayComponentType(array);
    }
}

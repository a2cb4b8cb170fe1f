/*
 * Shim of the repackaged Gson that a_2 and b_2 are written against (obfuscated member names): it
 * hands on to the real com.google.gson.
 */
package com.caldarex.gson;

import com.caldarex.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}

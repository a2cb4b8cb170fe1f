package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * String settings by key, e.g. those of developer_config.properties.
 */
public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Null when the key is absent. */
    public String getString(String key) {
        return values.get(key);
    }
}

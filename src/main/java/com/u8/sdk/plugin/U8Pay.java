/*
 * Lazily created singleton that passes each PayParams to the channel adapter's pay without
 * checking it.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.PayParams;
import com.u8.sdk.QuickSDK;

/**
 * Payment, handed on to the channel adapter.
 */
public class U8Pay {
    private static U8Pay instance;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void pay(PayParams data) {
        QuickSDK.getInstance().pay(data);
    }
}

/*
 * Callbacks through which U8SDK reports to the game; the U8SDK shown calls onResult, onLogout,
 * onLoginResult and onAuthResult.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * What the game side hears from U8SDK.
 */
public interface IU8SDKListener {
    void onInitResult(InitResult result);

    void onResult(int code, String msg);

    void onLoginResult(String result);

    void onSwitchAccount(String result);

    void onSwitchAccount();

    void onLogout();

    void onAuthResult(UToken authResult);

    void onPayResult(PayResult result);
}

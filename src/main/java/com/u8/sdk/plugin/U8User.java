/*
 * Lazily created singleton that passes login, logout, exit and role-data submission to the channel
 * adapter.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.QuickSDK;
import com.u8.sdk.UserExtraData;

import java.util.Arrays;
import java.util.List;

/**
 * The user functions, handed on to the channel adapter.
 */
public class U8User {
    /**
     * isSupport answers from this fixed list using exact, case-sensitive matches, so "Login" or
     * "switchLogin" gives false.
     */
    private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "exit", "submitExtraData");
    private static U8User instance;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        return SUPPORTED.contains(method);
    }

    public void login() {
        QuickSDK.getInstance().login();
    }

    public void logout() {
        QuickSDK.getInstance().logout();
    }

    public void exit() {
        QuickSDK.getInstance().exit();
    }

    public void submitExtraData(UserExtraData data) {
        // Submits through the adapter's submitGameData, whose name differs from this method's.
        QuickSDK.getInstance().submitGameData(data);
    }
}

package com.u8.sdk.verify;

import android.text.TextUtils;

/**
 * The result of a login: the channel's user id and token.
 */
public class UToken {
    private final String userID;
    private final String token;

    public UToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    /** True when both the user id and the token are there. */
    public boolean isSuc() {
        return !TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token);
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}

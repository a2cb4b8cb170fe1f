/*
 * Stand-in for the Quick channel SDK's User: signs in a local guest whose uid is made once per
 * install, with a fresh token each login.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("quicksdk_stub", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("uid", uid).apply();
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName("Guest");
        userInfo.setToken(UUID.randomUUID().toString());
        QuickSDK.log("login uid:" + uid);
        // The login notifier is called at once on the caller's thread, with no login screen, and
        // the token is a fresh random UUID; the Quick SDK instead reports through LoginNotifier
        // after the channel's own sign-in, with a token issued by the channel.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        QuickSDK.log("logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        QuickSDK.log("setGameRoleInfo roleID:" + roleInfo.getGameRoleID() + " name:" + roleInfo.getGameRoleName()
                + " level:" + roleInfo.getGameUserLevel() + " server:" + roleInfo.getServerID()
                + " create:" + isCreateRole);
    }
}

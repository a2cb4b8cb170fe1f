/*
 * Robolectric tests of the channel integration. Each test drives U8Util the way the game script
 * would, then checks the lines the channel recorded in channel(), the script calls in scripts()
 * and the log in messages(). They cover permission-gated init, login caching, logout, account
 * switching, payment, role id cutting, role data filtering, the exit dialog and the special
 * functions called by name. The helpers here build the pay and role JSON and the UserInfo that the
 * channel notifiers take.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.utils.StoreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class ChannelTest extends GameTest {
    /**
     * 40 characters long, so substring(12) is its last 28, substring(7) is 33 long and
     * substring(8) is 32 long: one case on each side of the cut.
     */
    private static final String ROLE_40 = "0123456789abcdefghijklmnopqrstuvwxyzABCD";

    private static String pay(String roleId) throws Exception {
        // price 6 and orderId o1 are expected at the channel as amount:6.0 and extras:o1.
        return new JSONObject().put("buyNum", 1).put("coinNum", 50).put("price", 6).put("roleLevel", 9)
                .put("orderId", "o1").put("extension", "x").put("productId", "p1").put("productDesc", "60 gems")
                .put("roleId", roleId).put("productName", "Gems").put("serverId", "s1").put("roleName", "Hero")
                .put("serverName", "One").put("vip", "2").toString();
    }

    private static String role(int dataType, String roleId) throws Exception {
        return new JSONObject().put("dataType", dataType).put("roleId", roleId).put("roleLevel", "9")
                .put("roleCreateTime", 1700000000L).put("serverId", 3).put("roleName", "Hero")
                .put("serverName", "One").put("roleLevelUpTime", 1700000100L).put("vipLv", "2")
                .put("amount", "50").put("registerTime", "1700000000").toString();
    }

    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    @Test
    public void firstLaunchAsksPermissionsAndAnyAnswerInitsOnce() {
        U8Util.setInitOkCb("onInit");
        U8Util.init();
        idle();
        // With no stored flag, the first init only asks for the phone and storage permissions; it
        // neither inits the channel nor reports success.
        assertArrayEquals(PHONE_AND_STORAGE, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, starting(channel(), "init ").size());
        assertFalse(U8Util.isInitOk());

        // -1 and 0 are Android's denied and granted codes. A denial, then a grant, then a second
        // init must still give exactly one channel init and one onInit() script call.
        game.onRequestPermissionsResult(1, PHONE_AND_STORAGE, new int[]{-1, -1});
        game.onRequestPermissionsResult(1, PHONE_AND_STORAGE, new int[]{0, 0});
        U8Util.init();
        idle();
        assertTrue(channel().contains("setIsLandScape true"));
        assertEquals(Collections.singletonList("init productCode:quickproductcode productKey:quickproductkey"),
                starting(channel(), "init "));
        assertTrue(U8Util.isInitOk());
        assertEquals(Collections.singletonList("onInit()"), scripts());
    }

    @Test
    public void laterLaunchInitsAtOnce() {
        // Presetting the stored flag quick_pemission_done skips the permission request, so init
        // happens at once.
        StoreUtils.putBoolean(game, "quick_pemission_done", true);
        U8Util.init();
        idle();
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertTrue(U8Util.isInitOk());

        // A later init failure from the channel must be logged as onResult code 2 with the
        // channel's message appended, and the channel init must not be retried.
        com.quicksdk.QuickSDK.getInstance().getInitNotifier().onFailed("bad product code", "");
        idle();
        assertTrue(messages("U8SDK").contains("onResult code:2 msg:init failed:bad product code"));
        assertEquals(1, starting(channel(), "init ").size());
    }

    @Test
    public void loginDeliversTheChannelUserAndReplaysItOnASecondLogin() throws Exception {
        initChannel();
        U8Util.login("onLogin", "onLogout");
        // The second login must not reach the channel again; it replays the first result, so
        // script calls 1 and 2 are identical.
        U8Util.login("onLogin", "onLogout");
        idle();
        assertEquals(1, starting(channel(), "login ").size());
        String uid = starting(channel(), "login ").get(0).substring(10);
        String first = scripts().get(1);
        assertEquals(first, scripts().get(2));
        JSONObject result = new JSONObject(first.substring("onLogin(".length(), first.length() - 1));
        assertEquals(1, result.getInt("channelId"));
        assertEquals(1, result.getInt("appId"));
        assertEquals("u8appkey", result.getString("appKey"));
        assertEquals(uid, result.getString("userID"));
        assertFalse(result.getString("token").isEmpty());

        // An empty token from the channel is expected to produce a bare onLogin() with no result.
        com.quicksdk.QuickSDK.getInstance().getLoginNotifier().onSuccess(user(uid, ""));
        idle();
        assertEquals("onLogin()", scripts().get(3));
    }

    @Test
    public void logoutReachesTheScriptAndClearsTheCachedLogin() {
        initChannel();
        U8Util.login("onLogin", "onLogout");
        U8Util.logout();
        idle();
        assertTrue(channel().contains("logout"));
        assertEquals("onLogout()", scripts().get(scripts().size() - 1));
        U8Util.login("onLogin", "onLogout");
        idle();
        // A second channel login shows that logout dropped the cached login result.
        assertEquals(2, starting(channel(), "login ").size());
    }

    @Test
    public void switchAccountLogsInWhenLoggedInElseLogsOut() {
        initChannel();
        SwitchAccountNotifier notifier = com.quicksdk.QuickSDK.getInstance().getSwitchAccountNotifier();
        U8Util.login("onLogin", "onLogout");
        // While logged in, a switch must deliver the new user to the script, and the channel must
        // record callFunctionWithParamsCallBack 105.
        notifier.onSuccess(user("other", "t2"));
        idle();
        assertTrue(scripts().get(scripts().size() - 1).contains("\"userID\":\"other\""));
        assertTrue(channel().contains("callFunctionWithParamsCallBack 105"));

        U8Util.logout();
        // After logout, the same switch yields a second onLogout() instead of a login.
        notifier.onSuccess(user("third", "t3"));
        idle();
        assertEquals(Arrays.asList("onLogout()", "onLogout()"), scripts().subList(scripts().size() - 2, scripts().size()));
    }

    @Test
    public void payOrdersFromTheChannelAndAnUnpaidAnswerGivesResult11() throws Exception {
        initChannel();
        U8Util.pay("onPay", pay(ROLE_40));
        // Only one of these two orders may reach the channel; the second differs only in having
        // vipLevel in place of vip. The single expected pay line carries the 40-character role id
        // cut to its last 28, and U8SDK must log code 11 with the message pay cancel.
        U8Util.pay("onPay", pay(ROLE_40).replace("\"vip\"", "\"vipLevel\""));
        idle();
        assertEquals(Collections.singletonList("pay cpOrderID:o1 goodsID:p1 goodsName:Gems goodsDesc:60 gems"
                + " amount:6.0 count:1 extras:o1 roleID:" + ROLE_40.substring(12)),
                starting(channel(), "pay "));
        assertTrue(messages("U8SDK").contains("onResult code:11 msg:pay cancel"));
    }

    @Test
    public void roleIdIsCutToItsLast28OnlyWhenOver32AndInterceptIsOn() throws Exception {
        initChannel();
        String role33 = ROLE_40.substring(7);
        String role32 = ROLE_40.substring(8);
        U8Util.pay("onPay", pay(role33));
        U8Util.pay("onPay", pay(role32));
        U8Util.updateUserExtraData(role(3, role33));
        idle();
        // In order: the 33-character role, from pay and from role data type 3, is cut to its last
        // 28 characters, while the 32-character role passes whole.
        assertTrue(channel().get(channel().size() - 3).endsWith("roleID:" + ROLE_40.substring(12)));
        assertTrue(channel().get(channel().size() - 2).endsWith("roleID:" + role32));
        assertTrue(channel().get(channel().size() - 1).startsWith("setGameRoleInfo roleID:" + ROLE_40.substring(12) + " "));

        set(null, com.u8.sdk.QuickSDK.class, "instance", null);
        ((SDKParams) get(U8SDK.getInstance(), U8SDK.class, "developInfo")).put("Q_INTERCEPT_ROLEID", "0");
        // The test clears the instance field of com.u8.sdk.QuickSDK and changes the shared
        // settings before calling init again. This init therefore runs with Q_INTERCEPT_ROLEID set
        // to 0, and a 40-character role id is then expected whole.
        U8SDK.getInstance().init(game);
        U8Util.pay("onPay", pay(ROLE_40));
        idle();
        assertTrue(channel().get(channel().size() - 1).endsWith("roleID:" + ROLE_40));
    }

    @Test
    public void roleDataOfTypes2To4WithARoleIsSentAndOnlyType2Creates() throws Exception {
        initChannel();
        for (String data : Arrays.asList(role(1, "r1"), role(2, "r2"), role(3, "r3"), role(4, "r4"),
                role(3, ""), role(3, "0"), role(5, "r5"))) {
            U8Util.updateUserExtraData(data);
        }
        idle();
        assertEquals(Arrays.asList("setGameRoleInfo roleID:r2 name:Hero level:9 server:3 create:true",
                "setGameRoleInfo roleID:r3 name:Hero level:9 server:3 create:false",
                "setGameRoleInfo roleID:r4 name:Hero level:9 server:3 create:false"),
                starting(channel(), "setGameRoleInfo"));
    }

    @Test
    public void exitAsksFirstCancelDoesNothingConfirmEndsTheGame() {
        initChannel();
        assertTrue(U8Util.isSupportExit());
        assertTrue(U8Util.exit());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancel dismisses the dialog without calling the channel's exit or finishing the game.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(channel().contains("exit"));
        assertFalse(game.isFinishing());

        U8Util.exit();
        idle();
        final AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exits(() -> {
            // Confirm calls the channel's exit and finishes the game, and the test expects this to
            // count as an exit.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }));
        assertTrue(channel().contains("exit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void specialFunctionsAreReportedUnsupportedAndReportPayNeedsInitAndEveryKey() throws Exception {
        String report = new JSONObject().put("type", "t").put("name", "n").put("id", "1").put("amount", "1")
                .put("payStatus", "ok").put("price", "6").toString();
        // reportPay before init, and reportPay after init with price renamed to cost, must log
        // nothing from U8Special. Only the complete report after init reaches it, under the name
        // payInfoAD.
        U8Util.reportPay(report);
        initChannel();
        U8Util.reportPay(report.replace("\"price\"", "\"cost\""));
        U8Util.showUserCenter();
        U8Util.reportPay(report);
        U8Util.showFeedback();
        idle();
        // U8Special logs these because the adapter has no public method of that name taking
        // Activity and SDKParams.
        assertEquals(Arrays.asList("the channel does not support showUserCenter",
                "the channel does not support payInfoAD", "the channel does not support showFeedBack"),
                messages("U8Special"));
    }
}

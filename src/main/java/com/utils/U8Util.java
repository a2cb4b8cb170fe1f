/*
 * Static bridge between a Cocos2d-x activity and the U8 SDK. init captures the activity and, once,
 * on the UI thread, registers the SDK listener and initializes the SDK. The listener turns SDK
 * results into calls to Helper.doCallback with callback names that setInitOkCb, login and pay
 * stored earlier in static fields. Request methods parse JSON strings from the game into SDK
 * parameter objects and mostly dispatch them on the SDK main thread. Lifecycle methods forward
 * Activity events unchanged. mContext is set only by init, so init must run before methods that
 * read it.
 */
package com.utils;

import android.content.Intent;
import android.content.res.Configuration;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8FeedBack;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Special;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class U8Util
{
    private static String           TAG              = "U8Util";
    /**
     * Becomes true inside the runnable posted by init, not when init returns, and from then on
     * blocks any later initialization.
     */
    private static Boolean          bInited          = false;
    /**
     * Set only by onInitOk, i.e. after the listener receives result code 1.
     */
    private static Boolean          bInitOk          = false;

    /**
     * Read by eventListener, showUserCenter, reportPay and showFeedback; it stays null until init
     * runs.
     */
    private static Cocos2dxActivity mContext;
    /**
     * Callback names passed to Helper.doCallback. mInitOkCb is set by setInitOkCb, mLoginCb and
     * mLoginOutCb by login, and mPayCb by pay. Each later call overwrites the earlier value, so a
     * result goes to whichever name was stored most recently.
     */
    private static String           mInitOkCb;
    private static String           mLoginCb;
    private static String           mLoginOutCb;
    private static String           mPayCb;

    public static void eventListener() {
        // The activity is captured at registration, so the listener's UI-thread posts keep using
        // this instance even if mContext changes later.
        final Cocos2dxActivity activity = mContext;
        U8SDK.getInstance().setSDKListener(new IU8SDKListener()
        {
            @Override
            public void onInitResult(InitResult initResult) {
            }

            @Override
            public void onResult(final int code, final String msg)
            {
                // Init success is detected here rather than in onInitResult: only code 1 has an
                // effect, calling onInitOk on the SDK main thread. Every other code, listed or
                // not, does nothing.
                U8SDK.getInstance().runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        switch (code)
                        {
                            // Init 成功回调
                            case 1:
                            {
                                U8Util.onInitOk();
                                break;
                            }
                            case 2:
                            case 4:
                            case 5:
                            case 8:
                            case 9:
                            case 23:
                            case 24:
                            {
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginResult(String result)
            {
            }

            @Override
            public void onSwitchAccount(String result)
            {
                activity.runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                    }
                });
            }

            @Override
            public void onSwitchAccount()
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });
            }

            // 登出回调
            @Override
            public void onLogout()
            {
                // Sends an empty payload to whatever logout callback the last login call stored.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Helper.doCallback(mLoginOutCb, "");
                    }
                });

            }

            // 获取Auth回调
            @Override
            public void onAuthResult(final UToken authResult)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // On success the payload is a JSON object with channelId, appId, appKey,
                        // userID and token. On failure an empty string is sent instead, so the
                        // game tells the two apart by the empty payload.
                        if (authResult.isSuc())
                        {
                            JSONObject callbackJsonObj = new JSONObject();
                            try {
                                // Channel and app values are read from U8SDK at callback time, not
                                // cached.
                                int channelId = getChannelId();
                                int appId = getAppID();
                                String appKey = getAppKey();
                                callbackJsonObj.put("channelId", channelId);
                                callbackJsonObj.put("appId", appId);
                                callbackJsonObj.put("appKey", appKey);
                                callbackJsonObj.put("userID",
                                        authResult.getUserID());
                                callbackJsonObj.put("token",
                                        authResult.getToken());
                            } catch (JSONException ex) {
                                // A JSONException is only printed; the object built so far is
                                // still sent.
                                ex.printStackTrace();
                            }
                            String callbackStr = callbackJsonObj.toString();
                            Helper.doCallback(mLoginCb, callbackStr);

                        }
                        else
                        {
                            Helper.doCallback(mLoginCb, "");
                        }
                    }
                });
            }

            @Override
            public void onPayResult(final PayResult payResult)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Built for every pay result with productId, productName and extension
                        // only; no success or status field is added.
                        JSONObject callbackJsonObj = new JSONObject();
                        try {
                            callbackJsonObj.put("productId",
                                    payResult.getProductID());
                            callbackJsonObj.put("productName",
                                    payResult.getProductName());
                            callbackJsonObj.put("extension",
                                    payResult.getExtension());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        Helper.doCallback(mPayCb, callbackJsonObj.toString());
                    }
                });
            }
        });
    }

    static String version() {
        return "1.0.0";
    }

    static void init() {
        // The cast throws ClassCastException if the current Cocos2d-x context is not a
        // Cocos2dxActivity.
        mContext = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        
        mContext.runOnUiThread(new Runnable()
        {
        	@Override
            public void run()
            {
        		// The check runs on the UI thread, and posted runnables run there one at a time.
        		// If init is called twice, both runnables run, but only the first one to run gets
        		// past this check.
        		if (bInited) {
        			return;
        		}
    			bInited = true;

                //初始化回调在 eventListener 里处理
                eventListener();
                // 初始化SDK
                U8SDK.getInstance().init(mContext);
            }
        });
        
        
    }

    public static void login(String onLoginCb, String onLoginOutCb) {
        // Both callbacks are stored before the login request is posted, so onAuthResult and
        // onLogout find them when they fire.
        mLoginCb = onLoginCb;
        mLoginOutCb = onLoginOutCb;
        U8SDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                U8User.getInstance().login();
            }
        });
    }

    public static boolean isOfficial() {
        if (U8SDK.getInstance().isYingSDK()) {
            //官方SDK
            return true;
        }
        //CP的SDK
        return false;
    }

    public static int getAppID() {
        return U8SDK.getInstance().getAppID();
    }

    public static String getAppKey() {
        return U8SDK.getInstance().getAppKey();
    }

    public static int getChannelId() {
        return U8SDK.getInstance().getCurrChannel();

    }

    public static boolean isSupportExit() {
        return U8User.getInstance().isSupport("exit");
    }

    // 退出游戏
    public static boolean exit() {
        // True means only that an exit request was posted to the main thread, not that exit has
        // finished; false means nothing was dispatched.
        if (isSupportExit()) {
            U8SDK.getInstance().runOnMainThread(new Runnable()
            {
                @Override
                public void run() {
                    U8User.getInstance().exit();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public static void logout() {
        // When logout is unsupported nothing happens and no logout callback fires; when it is
        // supported, the callback comes later through onLogout, not from here.
        if (U8User.getInstance().isSupport("logout")) {
            U8SDK.getInstance().runOnMainThread(new Runnable()
            {
                @Override
                public void run() {
                    U8User.getInstance().logout();
                }
            });
        }
    }

    public static void pay(String onPayCb, final String payInfo) {
        // Stored before the request is posted, so onPayResult uses this callback name.
        mPayCb = onPayCb;
        U8SDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run() {

                        try {
                            // All fourteen keys are required. A missing key or a wrong type throws
                            // JSONException, which is printed, and U8Pay is never called, so no
                            // pay result follows. For example, payInfo without "vip" produces no
                            // payment.
                            JSONObject payJson = new JSONObject(payInfo);
                            int buyNum = payJson.getInt("buyNum");
                            int coinNum = payJson.getInt("coinNum");
                            int price = payJson.getInt("price");
                            int roleLevel = payJson.getInt("roleLevel");
                            String orderId = payJson.getString("orderId");
                            String extension = payJson.getString("extension");
                            String productId = payJson.getString("productId");
                            String productDesc = payJson.getString("productDesc");
                            String roleId = payJson.getString("roleId");
                            String productName = payJson.getString("productName");
                            String serverId = payJson.getString("serverId");
                            String roleName = payJson.getString("roleName");
                            String serverName = payJson.getString("serverName");
                            String vip = payJson.getString("vip");

                            final PayParams data = new PayParams();
                            data.setBuyNum(buyNum);
                            data.setCoinNum(coinNum);
                            data.setPrice(price);
                            data.setProductId(productId);
                            data.setProductName(productName);
                            data.setProductDesc(productDesc);
                            data.setRoleId(roleId);
                            data.setRoleLevel(roleLevel);
                            data.setRoleName(roleName);
                            data.setServerId(serverId);
                            data.setServerName(serverName);
                            data.setVip(vip);
                            data.setOrderID(orderId);
                            data.setExtension(extension);
                            U8Pay.getInstance().pay(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
            }
        });
    }

    public static void updateUserExtraData(final String roleInfoStr) {
        U8SDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    // All eleven keys are required. serverId must be an int here, although pay
                    // reads it as a string, and roleCreateTime and roleLevelUpTime are longs. A
                    // missing key skips submission after printing the exception.
                    JSONObject roleInfo = new JSONObject(roleInfoStr);
                    int dataType = roleInfo.getInt("dataType");
                    String roleId = roleInfo.getString("roleId");
                    String roleLevel = roleInfo.getString("roleLevel");
                    long roleCreateTime = roleInfo.getLong("roleCreateTime");
                    int serverId = roleInfo.getInt("serverId");
                    String roleName = roleInfo.getString("roleName");
                    String serverName = roleInfo.getString("serverName");
                    long roleLevelUpTime = roleInfo.getLong("roleLevelUpTime");
                    String vipLv = roleInfo.getString("vipLv");
                    String amount = roleInfo.getString("amount");
                    String registerTime = roleInfo.getString("registerTime");

                    final UserExtraData data = new UserExtraData();
                    data.setDataType(dataType);
                    data.setRoleID(roleId);
                    data.setRoleLevel(roleLevel);
                    data.setServerID(serverId);
                    data.setServerName(serverName);
                    data.setRoleName(roleName);
                    data.setRoleCreateTime(roleCreateTime);
                    data.setRoleLevelUpTime(roleLevelUpTime);
                    data.setVipLevel(vipLv);
                    data.setAmount(amount);
                    data.setRegisterTime(registerTime);

                    U8User.getInstance().submitExtraData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 启动用户中心
    public static void showUserCenter() {
        // Unlike most requests this one runs on the caller's thread, with an empty SDKParams, and
        // needs mContext from init.
        U8Special.getInstance().callSpecailFunc(mContext,
                "showUserCenter", new SDKParams());
    }

    // 提交ad数据
    public static void reportPay(String payInfo){
        // Before init's runnable has run, this returns silently. After that it runs on the
        // caller's thread, and any missing key of the six skips the report.
        if (!isInited()) {
            return;
        }
        try {
            JSONObject payJson = new JSONObject(payInfo);
            String type = payJson.getString("type");
            String name = payJson.getString("name");
            String id = payJson.getString("id");
            String amount = payJson.getString("amount");
            String payStatus = payJson.getString("payStatus");
            String price = payJson.getString("price");

            SDKParams data = new SDKParams();
            data.put("type", type);
            data.put("name", name);
            data.put("id", id);
            data.put("amount", amount);
            data.put("payStatus", payStatus);
            data.put("price", price);
            U8Special.getInstance().callSpecailFunc(mContext, "payInfoAD", data);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showFeedback() {
        U8SDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run() {
                // mContext is read when the runnable runs, not when showFeedback is called.
                U8FeedBack.getInstance().showFeedBack(mContext);
            }
        });
    }

    public static void onDestroy() {
        // This and the lifecycle hooks below each forward their arguments unchanged, on the
        // caller's thread, to the matching U8SDK method.
        U8SDK.getInstance().onDestroy();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        U8SDK.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onResume() {
        U8SDK.getInstance().onResume();
    }

    public static void onPause() {
        U8SDK.getInstance().onPause();
    }

    public static void onRestart() {
        U8SDK.getInstance().onRestart();
    }

    public static void onStop() {
        U8SDK.getInstance().onStop();
    }

    public static void onBackPressed() {
        U8SDK.getInstance().onBackPressed();
    }

    public static void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
    }

    public static void onStart() {
        U8SDK.getInstance().onStart();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    static boolean isInited() {
        // Can still be false right after init returns, because the flag flips inside the posted
        // runnable.
        return bInited;
    }

    static boolean isInitOk() {
        return bInitOk;
    }
    /**
     * Must be set before the SDK reports code 1; otherwise onInitOk passes whatever the field held
     * at that moment.
     */
    static void setInitOkCb(String onInitOkCb) {
        mInitOkCb = onInitOkCb;
    }
    static void onInitOk() {
        // The SDK's onCreate runs and bInitOk is set before the game callback fires, so isInitOk
        // already returns true when the game hears about init.
        U8SDK.getInstance().onCreate();

        bInitOk = true;
        Helper.doCallback(mInitOkCb, "");
    }
}

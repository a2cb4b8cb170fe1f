/*
 * Bridges the U8 framework to the Quick channel SDK. initSDK reads the product code, key,
 * orientation and role-ID switch, forwards activity lifecycle events, and then either starts init
 * directly or first asks for phone-state and storage permissions. initQuickSDK registers notifiers
 * for init, login, logout, account switch, pay and exit before starting the channel SDK, and each
 * notifier turns channel results into U8SDK result codes or login and logout calls. login, logout,
 * exit, submitGameData and pay are the calls made afterwards, and they rely on init having run.
 * loginInfo caches the last login so a repeated login can be replayed, and roleInfo keeps the last
 * submitted role for pay.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.utils.StoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDK {
    private final static String TAG = "U8-QuickSDK";
    /**
     * Created on the first getInstance call; every caller shares this one object with its login
     * and role state.
     */
    private static QuickSDK instance;

    /**
     * Makes the channel init run once: set before init starts, and reset only by the init failure
     * callback.
     */
    private boolean inited = false;
    private String productCode;  // 初始化产品参数(游戏ID) 必填
    private String productKey;  // 初始化商家秘钥(游戏Key) 必填
    /**
     * JSON string holding token, uid and channel_code from the last successful login or account
     * switch; it is null while logged out, and login() replays it when it is non-empty.
     */
    private String loginInfo;
    /**
     * Compared with "1" to decide whether role IDs longer than 32 characters are cut to their last
     * 28 in submitGameData and pay.
     */
    private String interceptRoleID;
    /**
     * Read from the enableSwitchLogout meta-data; when true, an account switch made while logged
     * in is reported as a new login instead of a logout.
     */
    private boolean enableSwitchLogout = false;

    /**
     * 角色数据
     */
    GameRoleInfo roleInfo;


    public static QuickSDK getInstance() {
        if (instance == null) {
            instance = new QuickSDK();
        }
        return instance;
    }


    /**
     * Must run before the other public methods. Lifecycle forwarding is registered first so that
     * the permission callback and later events reach the channel SDK. Configuration is read next,
     * init starts on one of three paths, and Sdk.onCreate is still called when init is waiting on
     * a permission answer. Any exception is reported as result code 2.
     */
    public void initSDK(SDKParams data) {
        try {

            //注册界面回调
            Log.d(TAG, "initSDK: ");
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    Sdk.getInstance().onActivityResult(U8SDK.getInstance().getContext(), requestCode, resultCode, data);
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "onStart: ");
                    Sdk.getInstance().onStart(U8SDK.getInstance().getContext());
                }

                @Override
                public void onPause() {
                    Log.d(TAG, "onPause: ");
                    Sdk.getInstance().onPause(U8SDK.getInstance().getContext());
                }


                @Override
                public void onResume() {
                    Log.d(TAG, "onResume: ");
                    Sdk.getInstance().onResume(U8SDK.getInstance().getContext());
                }

                @Override
                public void onNewIntent(Intent intent) {
                    Sdk.getInstance().onNewIntent(intent);
                }

                @Override
                public void onStop() {
                    Sdk.getInstance().onStop(U8SDK.getInstance().getContext());
                }

                @Override
                public void onDestroy() {
                    Sdk.getInstance().onDestroy(U8SDK.getInstance().getContext());
                    // Dropping the cached login on destroy sends the next login() to the channel
                    // UI instead of replaying old credentials.
                    loginInfo = null;
                }

                @Override
                public void onRestart() {
                    Sdk.getInstance().onRestart(U8SDK.getInstance().getContext());
                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    Log.d("U8SDK", "onRequestPermissionResult called. requestCode:" + requestCode);
                    // Init continues whatever the request code or grant results are, so a denied
                    // permission still starts the channel SDK; the inited guard stops a second
                    // run.
                    initQuickSDK();
                }

            });
            String orientation = data.getString("Q_ORIENTATION"); // landscape / portrait
            productCode = data.getString("Q_PRODUCT_CODE");
            productKey = data.getString("Q_PRODUCT_KEY");
            interceptRoleID = data.getString("Q_INTERCEPT_ROLEID");

            // Only a case-insensitive "landscape" selects landscape; any other value, including a
            // missing one, gives portrait.
            com.quicksdk.QuickSDK.getInstance().setIsLandScape("landscape".equalsIgnoreCase(orientation));
            String enablePemission = SDKTools.getMetaData(U8SDK.getInstance().getContext(), "enablePemission");

            String enableSwitchLogoutStr = SDKTools.getMetaData(U8SDK.getInstance().getContext(), "enableSwitchLogout");
            // Only the exact text "true" turns the option on; "TRUE" or "1" leave it off.
            if (!TextUtils.isEmpty(enableSwitchLogoutStr) && enableSwitchLogoutStr.equals("true")) {
                enableSwitchLogout = true;
            }

            // The permission prompt runs only when the meta-data enables it and the stored done
            // flag is still false; once the flag is set, later calls go straight to init.
            if (!TextUtils.isEmpty(enablePemission) && enablePemission.equals("true")) {
                Log.d(TAG, "enablePemission true ");
                boolean isPemissionDone = StoreUtils.getBoolean(getContext(), "quick_pemission_done", false);
                Log.d(TAG, "quick_pemission_done:" + isPemissionDone);
                if (!isPemissionDone) {
                    checkPermissions();
                } else {
                    initQuickSDK();
                }
            } else {
                Log.d(TAG, "enablePemission false ");
                initQuickSDK();
            }

            Sdk.getInstance().onCreate(U8SDK.getInstance().getContext());
        } catch (Exception e) {
            // Uses the same code 2 that the InitNotifier reports on failure.
            U8SDK.getInstance().onResult(2, "init failed with exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void checkPermissions() {
        // Below API 23 permissions are granted at install time, so init goes ahead without asking
        // and without storing the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initQuickSDK();
            return;
        }

        // Stored before asking, so a later initSDK call skips the prompt even if the user denied
        // it.
        StoreUtils.putBoolean(getContext(), "quick_pemission_done", true);
        try {
            if (ContextCompat.checkSelfPermission(U8SDK.getInstance().getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(U8SDK.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                initQuickSDK();
            } else {
                // Request code 1; the answer arrives through onRequestPermissionResult in
                // initSDK's activity callback, which then starts init.
                ActivityCompat.requestPermissions(U8SDK.getInstance().getContext(),
                        new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                        , 1);
            }

        } catch (Exception e) {
            // If the permission check itself throws, the request is still made so init can go on
            // through the same callback.
            ActivityCompat.requestPermissions(U8SDK.getInstance().getContext(),
                    new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                    , 1);
        }
    }

    /**
     * Registers every notifier before calling Sdk.init, so each channel callback already has its
     * handler when it fires.
     */
    private void initQuickSDK() {
        if (inited) {
            Log.d("U8SDK", "sdk already inited, please don't init again.");
            return;
        }

        // Set before init rather than on success, so a second call while init is pending returns
        // early.
        inited = true;
        Log.d("U8SDK", "begin to init quick sdk...");

        // 注册回调
        com.quicksdk.QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {

                    @Override
                    public void onSuccess() {
                        // Code 1 tells U8SDK that init succeeded.
                        U8SDK.getInstance().onResult(1, "init success");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // Clears the guard so a later call can run init again.
                        inited = false;
                        U8SDK.getInstance().onResult(2, "init failed:" + message);
                        Log.e("U8SDK", "init failed. message:" + message + ";trace:" + trace);
                    }

                }).setLoginNotifier(new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo sends no result to the game and leaves loginInfo
                        // untouched.
                        if (null != userInfo) {
                            Log.d("U8SDK", "登陆成功" + "\n\r" + "UserID:  " + userInfo.getUID() + "\n\r"
                                    + "UserName:  " + userInfo.getUserName());
                            try {
                                JSONObject json = new JSONObject();
                                json.put("token", userInfo.getToken()); // 渠道用户token
                                json.put("uid", userInfo.getUID()); // 渠道用户id
                                json.put("channel_code", Extend.getInstance().getChannelType());
                                // U8SDK receives the same JSON that is then cached; if building it
                                // throws, nothing is reported or cached.
                                U8SDK.getInstance().onLoginResult(json.toString());
                                loginInfo = json.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                        // Code 5 marks a cancelled login; login() uses the same code when its call
                        // throws.
                        U8SDK.getInstance().onResult(5, "user cancel");
                        loginInfo = null;
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.e("U8SDK", "login failed. msg:" + message + ";trace:" + trace);
                        // A failure only logs and clears the cache; no result code reaches U8SDK.
                        loginInfo = null;
                    }
                }).setLogoutNotifier(new LogoutNotifier() {

                    @Override
                    public void onSuccess() {
                        Log.d("U8SDK", "setLogoutNotifier  onSuccess: ");
                        U8SDK.getInstance().onLogout();
                        loginInfo = null;
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.e("U8SDK", "logout failed. msg:" + message + ";trace:" + trace);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Example: when logged in with enableSwitchLogout true, the new account's
                        // token and uid are sent as a fresh login and then checked for real-name
                        // status. With the option off, or with no cached login, the game gets a
                        // logout instead.
                        if (loginInfo != null && enableSwitchLogout) {
                            Log.d("U8SDK", "切换账号成功" + "\n\r" + "UserID:  " + userInfo.getUID() + "\n\r"
                                    + "UserName:  " + userInfo.getUserName());
                            try {
                                JSONObject json = new JSONObject();
                                json.put("token", userInfo.getToken()); // 渠道用户token
                                json.put("uid", userInfo.getUID()); // 渠道用户id
                                json.put("channel_code", Extend.getInstance().getChannelType());
                                U8SDK.getInstance().onLoginResult(json.toString());
                                loginInfo = json.toString();
                                verifyRealName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            U8SDK.getInstance().onLogout();
                            loginInfo = null;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.e("U8SDK", "switchAccount failed. msg:" + message + ";trace:" + trace);
                    }
                })
                .setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID,
                                          String extrasParams) {
                        // Code 10 means paid. Cancel and failure both report code 11, and the
                        // order IDs and extras are not passed on.
                        U8SDK.getInstance().onResult(10, "pay success");
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        U8SDK.getInstance().onResult(11, "pay cancel");
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        Log.e("U8SDK", "pay failed. msg:" + message + ";trace:" + trace);
                        U8SDK.getInstance().onResult(11, "pay failed");
                    }
                })
                .setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onSuccess() {
                        // Finishes the game activity and ends the process with status 0.
                        U8SDK.getInstance().getContext().finish();
                        System.exit(0);
                        loginInfo = null;
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.e("U8SDK", "exit failed. msg:" + message + ";trace:" + trace);
                    }
                });


        //初始化SDK(初始化方法名不要修改)
        Log.d("U8SDK", "productCode:" + productCode);
        // Starts the channel SDK; the outcome arrives later through the InitNotifier above.
        Sdk.getInstance().init(U8SDK.getInstance().getContext(), productCode, productKey); // 初始化渠道SDK

    }

    //登录(登录方法名不要修改)
    public void login() {
        Log.d("U8SDK", "login: ");
        try {

            // A cached login is replayed to U8SDK at once, and the channel login UI is not shown.
            if (!TextUtils.isEmpty(loginInfo)) {
                U8SDK.getInstance().onLoginResult(loginInfo);
                Log.d(TAG, "login: loginInfo is null");
            } else {
                User.getInstance().login(U8SDK.getInstance().getContext());
            }

        } catch (Exception e) {
            U8SDK.getInstance().onResult(5, "login failed");
            e.printStackTrace();
        }
    }

    //注销(注销方法名不要修改)
    public void logout() {
        // The outcome arrives through the LogoutNotifier, which calls U8SDK.onLogout and clears
        // loginInfo.
        User.getInstance().logout(U8SDK.getInstance().getContext());
    }

    //点击退出按钮
    public void exit() {

        // When the channel supplies its own exit dialog, exit is called directly. Otherwise a
        // local confirm dialog is shown: exit runs only on the positive button, and the negative
        // button just closes the dialog.
        if (com.quicksdk.QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(U8SDK.getInstance().getContext());
        } else {
            new AlertDialog.Builder(U8SDK.getInstance().getContext()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(U8SDK.getInstance().getContext());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    //提交游戏数据
    public void submitGameData(UserExtraData data) {
        // 1.1 有登陆接口必须调用登陆接口后才调用此
        if (data.getDataType() == 2
                || data.getDataType() == 3
                || data.getDataType() == 4) {

            // Only data types 2, 3 and 4 get this far. A missing role ID or "0" stops the submit
            // with only a log.
            String pay_role_id = data.getRoleID();
            if (TextUtils.isEmpty(pay_role_id) || pay_role_id.equals("0")) {
                Log.e("U8SDK", "submitGameData roleID is null ");
                return;
            }


            int length = pay_role_id.length();

            // Example: with interceptRoleID "1", a 40-character ID becomes characters 12 to 39,
            // its last 28, while a 32-character ID is kept whole. pay applies the same rule, so
            // both send the same ID.
            if (length > 32 && interceptRoleID.equals("1")) {
                //根据roleid 长度 一次性截取
                pay_role_id = pay_role_id.substring(pay_role_id.length() - 28, pay_role_id.length());
                Log.d("U8SDK", "pay: " + pay_role_id);
            }

            // Replaces the stored role on each submission, so pay uses the create time from the
            // latest one.
            roleInfo = new GameRoleInfo();
            roleInfo.setServerID(data.getServerID() + "");
            roleInfo.setServerName(data.getServerName());
            roleInfo.setGameRoleName(data.getRoleName());
            // An empty power value is sent as "1"; the VIP level here is fixed at "0".
            roleInfo.setGameRolePower(!TextUtils.isEmpty(data.getRolePower()) ? data.getRolePower() : "1");
            roleInfo.setGameRoleID(pay_role_id);
            roleInfo.setGameUserLevel(data.getRoleLevel());
            roleInfo.setVipLevel("0");
            roleInfo.setGameBalance(data.getMoneyNum() + "");
            roleInfo.setPartyName("无");
            roleInfo.setRoleCreateTime(data.getRoleCreateTime() + "");
            roleInfo.setPartyId("无");
            roleInfo.setGameRoleGender("");
            roleInfo.setPartyRoleId("0");
            roleInfo.setPartyRoleName("无");
            roleInfo.setProfessionId("0");
            roleInfo.setProfession("无");
            roleInfo.setFriendlist("无");
            // The third argument is true only for data type 2.
            User.getInstance().setGameRoleInfo(U8SDK.getInstance().getContext(), roleInfo, data.getDataType() == 2);
        }
    }


    //支付(支付方法名不要修改)
    public void pay(PayParams data) {
        try {


            String pay_role_id = data.getRoleId();

            // Same cut as in submitGameData, so the paying role matches the submitted one.
            if (pay_role_id.length() > 32 && interceptRoleID.equals("1")) {
                //根据roleid 长度 一次性截取
                pay_role_id = pay_role_id.substring(pay_role_id.length() - 28, pay_role_id.length());
                Log.d("U8SDK", "pay: " + pay_role_id);
            }
            //创建角色信息
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(data.getServerId());
            roleInfo.setServerName(data.getServerName());
            roleInfo.setGameRoleName(data.getRoleName());
            roleInfo.setGameRoleID(pay_role_id);
            roleInfo.setGameUserLevel(data.getRoleLevel() + "");
            // An empty VIP value is sent as "0".
            roleInfo.setVipLevel(TextUtils.isEmpty(data.getVip()) ? "0" : data.getVip());
            roleInfo.setGameBalance(data.getCoinNum() + "");
            //无工会,上传也请传空字符串
            roleInfo.setPartyName("");
            // Create time comes from the last role sent by submitGameData; before any submission,
            // it falls back to the current time in whole seconds since the epoch.
            if (this.roleInfo != null) {
                roleInfo.setRoleCreateTime(this.roleInfo.getRoleCreateTime());
            } else {
                roleInfo.setRoleCreateTime((System.currentTimeMillis() / 1000) + "");
            }


            //创建支付信息
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(data.getOrderID());
            orderInfo.setGoodsName(data.getProductName());
            orderInfo.setGoodsDesc(data.getProductDesc());
            // Each order is sent as one unit at the full price, and the CP order ID is also passed
            // as the extras parameter.
            orderInfo.setCount(1);
            orderInfo.setAmount(data.getPrice());
            orderInfo.setGoodsID(data.getProductId());
            orderInfo.setExtrasParams(data.getOrderID());
            // The result arrives through the PayNotifier; an exception thrown here is reported at
            // once as code 11.
            Payment.getInstance().pay(U8SDK.getInstance().getContext(), orderInfo, roleInfo);
        } catch (Exception e) {
            U8SDK.getInstance().onResult(11, "pay failed with exception." + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Activity held by U8SDK, used as the context for storage, permission and dialog calls.
     */
    private Activity getContext() {
        return U8SDK.getInstance().getContext();
    }

    //实名 认证、防沉迷
    private void verifyRealName() {

        // The real-name query is posted to the activity's UI thread and runs only if the channel
        // reports function 105 as supported.
        Activity curActivity = getContext();
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 105: 实名认证功能
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(getContext(),
                            105, new BaseCallBack() {
                                @Override
                                public void onSuccess(Object... args) {
                                    if (args != null && args.length > 0) {
                                        JSONObject jsonObject = (JSONObject) args[0];
                                        Log.d(TAG, "REAL_NAME_REGISTER=" + jsonObject.toString());
                                        try {
                                            // Each get call throws JSONException when its key is
                                            // absent, and that ends the check with no logout. So
                                            // uid, realName and other must be present, as well as
                                            // age and resumeGame.
                                            jsonObject.getString("uid");
                                            int age = jsonObject.getInt("age");
                                            jsonObject.getBoolean("realName");
                                            boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                            jsonObject.getString("other");
                                            // Logs out when age is known (not -1) and under 18, or
                                            // when resumeGame is false.
                                            if ((age != -1 && age < 18) || !resumeGame) {   // 未成年
                                                // Example: age 16 logs out; age -1 with resumeGame
                                                // true keeps playing; age 30 with resumeGame false
                                                // logs out.
                                                U8SDK.getInstance().onLogout();
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Object... args) {
                                }
                            });
                }
            }
        });
    }

}

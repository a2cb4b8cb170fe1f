/*
 * Stand-in for the Quick channel SDK's Payment: logs the order and answers unpaid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        QuickSDK.log("pay cpOrderID:" + order.getCpOrderID() + " goodsID:" + order.getGoodsID()
                + " goodsName:" + order.getGoodsName() + " goodsDesc:" + order.getGoodsDesc()
                + " amount:" + order.getAmount() + " count:" + order.getCount()
                + " extras:" + order.getExtrasParams() + " roleID:" + roleInfo.getGameRoleID());
        // Every order is reported as cancelled at once, with no payment screen shown, so
        // PayNotifier.onSuccess is never reached here; the Quick SDK reports the outcome through
        // PayNotifier after the channel's payment flow.
        QuickSDK.getInstance().getPayNotifier().onCancel(order.getCpOrderID());
    }
}

// Stand-in for the payment SDK's platform, a billing stand-in: there is no payment service here,
// so every order answers unpaid. Its answers are JSON built from what it is handed.
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Intent;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPlatform {

    private static final DKPlatform INSTANCE = new DKPlatform();

    private IDKSDKCallBack rechargeRecorder;
    private int orders;
    private boolean paid;

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, DKPlatformSettings settings, IDKSDKCallBack callback) {
        rechargeRecorder = callback;
        activity.startService(suspensionService(activity));
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, DKCMMdoData mdoData,
            DKCMMMData mmData, IDKSDKCallBack callback) {
        JSONObject order = new JSONObject();
        try {
            order.put("bd_order_id", String.valueOf(++orders));
            if (props == null) {
                callback.onResponse(order.put("function_status_code", 3013).toString());
                return;
            }
            order.put("bd_order_product_id", props.getPropsId()).put("bd_order_price", props.getPrice());
            callback.onResponse(order.put("function_status_code", paid ? 3010 : 3011).toString());
            if (paid) {
                rechargeRecorder.onResponse(order.put("function_code", 2010).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        callback.onResponse("{}");
    }

    public void stopSuspenstionService(Activity activity) {
        activity.stopService(suspensionService(activity));
    }

    private static Intent suspensionService(Activity activity) {
        return new Intent().setClassName(activity, DKPlatform.class.getName() + "$SuspensionService");
    }
}

/*
 * Reports game and payment events to the Adjust and Facebook analytics SDKs through a lazily
 * created singleton. The fixed-purpose methods build an AdjustEvent from a local token literal and
 * attach the current uid, server code and role id from UserInfoEntity; the cart and purchase
 * reports also attach the order id from PayInfoEntity. addEvent asks SendEventImpl for a server
 * description of an event, stores any amount and currency it carries in PayInfoEntity, then routes
 * to adPurchase, fbPurchase or event. These reports read the user and pay entities when they are
 * called, so those entities must be filled first.
 */
package com.telsalin.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.event.presenter.SendEventImpl;
import com.telsalin.sdk.listener.EventListener;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    /**
     * The shared instance. The class has no other fields, so every instance would behave the same.
     */
    private static Event sInstance;

    public static Event getInstance(){
        if (null == sInstance) sInstance = new Event();
        return sInstance;
    }

    /**
     * Sends one amount to both networks, Facebook first and then Adjust with a fixed decoded
     * currency. Each method checks its own inputs, and fbPurchase also needs a stored
     * PayInfoEntity currency, so without one only the Adjust report goes out.
     */
    public void purchaseEvent(Context context, String amount){
        fbPurchase(context,amount);
        adPurchase(context, amount);
    }

    public void facebookEvent(Context context, String eventName, Bundle bundle){
        // Facebook has separate logEvent overloads with and without parameters, and a null bundle
        // picks the one without. A new logger is built on each call.
        if(null == bundle){
            AppEventsLogger.newLogger(context).logEvent(eventName);
        } else {
            AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
        }
    }

    // AddToCart 添加到购物车事件
    public void adAddToCart(Context context)
    {
        String serverEvent = "";
        // The four callback values are passed as read, unlike adPurchase(String, String, String),
        // which swaps empty or null values for "".
        AdjustEvent adjustEvent = new AdjustEvent(serverEvent);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }
    // RoleLogin 角色登录事件
    public void adRoleLogin(Context context)
    {
        String serverEvent = "";
        // Same as adAddToCart but without the order id parameter.
        AdjustEvent adjustEvent = new AdjustEvent(serverEvent);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);
    }
    // Register 注册事件
    public void adRegister(Context context)
    {
        String serverEvent = "";
        // Same three user parameters as adRoleLogin, under its own token literal.
        AdjustEvent adjustEvent = new AdjustEvent(serverEvent);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);

    }
    // TutorialComplete 教程完成事件
    public void adTutorialComplete(Context context)
    {
        String serverEvent = "";
        // Same three user parameters as adRoleLogin, under its own token literal.
        AdjustEvent adjustEvent = new AdjustEvent(serverEvent);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);

    }
    // loginSuccess 登陆成功事件
    public void loginSuccess(Context context) {
        String serverEvent = "";
        // Same three user parameters as adRoleLogin, under its own token literal.
        AdjustEvent adjustEvent = new AdjustEvent(serverEvent);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);
    }

    public void addEvent(Context context,String eventName){
        // A new presenter is made for each call, and the result arrives through the EventListener
        // callbacks, not as a return value.
        SendEventImpl sendEvent = new SendEventImpl();
        sendEvent.getEvent(context, eventName, new EventListener() {
            @Override
            public void onSuccuss(String event) {
                // The reply is a JSON string, and six fields are read by decoded keys. The values
                // held in firebase and facebook are later used as Adjust event tokens.
                String type = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                String eventWay = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                String amount = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                String currency = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                String firebase = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                String facebook = Utils.getKeyFormJsonString(event, StringFog.decrypt(""));
                // Only non-empty values overwrite the stored ones. A reply without an amount
                // reuses the last one stored: if an earlier reply stored "9.99", the next purchase
                // report again sends 9.99.
                if(!TextUtils.isEmpty(amount)){
                    PayInfoEntity.setAmount(amount);
                }
                if(!TextUtils.isEmpty(currency)){
                    PayInfoEntity.setCurrency(currency);
                }
                // the three event types reported by the server
                if (type.equals(StringFog.decrypt(""))) {
                        // When eventWay matches the decoded marker, revenue goes to Adjust under
                        // the firebase token and also to Facebook. Otherwise a plain Adjust event
                        // is sent with no revenue.
                        if(StringFog.decrypt("").equals(eventWay)){
                            adPurchase(firebase, PayInfoEntity.getAmount(), PayInfoEntity.getCurrency());
                            fbPurchase(context, PayInfoEntity.getAmount());
                        } else {
                            event(firebase);
                        }
                        Log.e(StringFog.decrypt(""),StringFog.decrypt("")+eventName + StringFog.decrypt("")+firebase);
                } else if (type.equals(StringFog.decrypt(""))) {
                        if(StringFog.decrypt("").equals(eventWay)){
                            adPurchase(firebase, PayInfoEntity.getAmount(), PayInfoEntity.getCurrency());
                            fbPurchase(context, PayInfoEntity.getAmount());
                        } else {
                            event(firebase);
                        }
                        Log.e(StringFog.decrypt(""),StringFog.decrypt("")+eventWay + StringFog.decrypt("") + firebase);
                } else if (type.equals(StringFog.decrypt(""))) {
                        if(StringFog.decrypt("").equals(eventWay)){
                            adPurchase(firebase, PayInfoEntity.getAmount(), PayInfoEntity.getCurrency());
                            fbPurchase(context, PayInfoEntity.getAmount());
                            event(facebook);
                        } else {
                            event(firebase);
                            event(facebook);
                        }
                        Log.e(StringFog.decrypt(""),StringFog.decrypt("")+eventName+StringFog.decrypt("")+facebook + StringFog.decrypt("")+eventWay + StringFog.decrypt("")+ firebase);
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure the error text is shown as a long toast and nothing is retried.
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void dialog(Activity activity, String s){
        // Showing a dialog on an Activity that is finishing can fail with a window token error, so
        // the method returns before building one.
        if(activity.isFinishing()){
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(s)
                .setPositiveButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button just closes the dialog and reports no result back.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void adPurchase(String eventName, String pay, String currency)
    {
        Log.e(StringFog.decrypt(""),StringFog.decrypt("")+eventName +StringFog.decrypt("")+pay+ StringFog.decrypt("")+currency);
        // A null or empty pay stops before any event is built. Non-numeric text such as "abc"
        // makes Double.parseDouble throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(pay)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.setRevenue(Double.parseDouble(pay), currency);   // 价格与货币
        // Empty or null user values are replaced with "" so that no null parameter reaches the
        // event.
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getUid())?"":UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getServerCode())?"":UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getRoleId())?"":UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(PayInfoEntity.getOrderId())?"":PayInfoEntity.getOrderId());
        // 订单去重字段
        adjustEvent.setOrderId(TextUtils.isEmpty(PayInfoEntity.getOrderId())?"":PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }


    public void event(String ad_just_event)
    {
        // The log line is written before the event is built, so it appears even if building the
        // event fails.
        Log.e(StringFog.decrypt(""),StringFog.decrypt("")+ad_just_event);
        // Reports a plain event with no revenue, using the caller's token and the same four
        // guarded parameters as adPurchase.
        AdjustEvent adjustEvent = new AdjustEvent(ad_just_event);
        adjustEvent.addCallbackParameter(StringFog.decrypt(""),TextUtils.isEmpty(UserInfoEntity.getUid())?"":UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getServerCode())?"":UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(UserInfoEntity.getRoleId())?"":UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), TextUtils.isEmpty(PayInfoEntity.getOrderId())?"":PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * ad 充值上报
     * @param pay
     */
    public void adPurchase(Context context, String pay)
    {
        // Same early return as the other overload. Here the currency is a decoded constant rather
        // than the PayInfoEntity currency, and the token is a local literal.
        if (TextUtils.isEmpty(pay)) {
            return;
        }
        String purchase = "";
        AdjustEvent adjustEvent = new AdjustEvent(purchase);
        adjustEvent.setRevenue(Double.parseDouble(pay), StringFog.decrypt(""));   // 价格与货币
        // Unlike the three-argument overload, these values are not guarded against empty or null.
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter(StringFog.decrypt(""), PayInfoEntity.getOrderId());
        // 订单去重字段
        adjustEvent.setOrderId(PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * fb 充值上报
     * @param pay
     */
    public void fbPurchase(Context context, String pay)
    {
        // Currency.getInstance needs a valid ISO 4217 code, so an empty currency is rejected here.
        // A non-empty but unrecognized code still throws IllegalArgumentException at the
        // logPurchase call.
        if(TextUtils.isEmpty(pay) || TextUtils.isEmpty(PayInfoEntity.getCurrency())){
            //参数不完整 取消上报
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();

        params.putString(StringFog.decrypt(""), PayInfoEntity.getInAppID()); //产品ID
        params.putString(StringFog.decrypt(""), StringFog.decrypt(""));
        params.putString(StringFog.decrypt(""), UserInfoEntity.getUid()); //用户ID

        // array.put receives object.toString(), so the array holds one JSON string with the
        // product id and quantity 1, not a nested object.
        JSONArray array = null;
        try{
            JSONObject object = new JSONObject();
            object.put(StringFog.decrypt(""), PayInfoEntity.getInAppID());//产品ID
            object.put(StringFog.decrypt(""), 1);
            array = new JSONArray();
            array.put(object.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        // If building the JSON threw, the bare product id is sent in place of the array text.
        params.putString(StringFog.decrypt(""), array==null? PayInfoEntity.getInAppID() :array.toString());
        //货币
        logger.logPurchase(new BigDecimal(pay), Currency.getInstance(PayInfoEntity.getCurrency()), params);
        Log.d(StringFog.decrypt(""),StringFog.decrypt(""));
    }
}

/*
 * Serves as the game's entry point to the SDK through one shared instance. Its methods start the
 * login, customer-service, policy and payment screens, record role data in UserInfoEntity, and
 * report analytics through Event. Callbacks are handed to ListenerManage before a screen starts.
 * Payment goes through a static gate: PayInfoEntity's order-end flag must be set before a new
 * payment screen can open, and mLastClickTime holds the time of the last accepted start so the
 * gate can reopen after ten seconds. submitGameRole and upLevel store values that later events and
 * payments read back.
 */
package com.telsalin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.IpListenner;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.login.presenter.LQCheckAction;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.view.XQBControlActivity;
import com.telsalin.sdk.ui.WebViewActivity;

public class SPSDK implements ISpAPI {
    private static final String TAG = StringFog.decrypt("");
    public static int ORDER_STATUS;

    public final static int ORDER_BEGIN = 3;
    public final static int ORDER_END = 4;
    /**
     * Time in milliseconds of the last pay call that opened the payment screen; it is static, so
     * it is shared by all callers.
     */
    private static long mLastClickTime;
    private static SPSDK sMSPSDK = null;
    /**
     * Ten seconds in milliseconds; pay compares the time since mLastClickTime against it.
     */
    private final long timeInterval = 10000;


    private SPSDK() {

    }

    /**
     * Created lazily on the first call with no locking; every later call returns the same object.
     */
    public static SPSDK getInstance() {
        if (sMSPSDK == null) {
            sMSPSDK = new SPSDK();
        }
        return sMSPSDK;
    }


    /**
     * 登录
     * @param activity 当前窗口对象
     * @param mISDKLoginListener 登录回调
     */
    @Override
    public void login(Activity activity, ISDKLoginListener mISDKLoginListener) {
        // The listener is stored before the login activity starts.
        ListenerManage.getInstance().setILoginListener(mISDKLoginListener);
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        activity.startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
        Event.getInstance().facebookEvent(activity, StringFog.decrypt(""), bundle);
        Event.getInstance().addEvent(activity, StringFog.decrypt(""));

    }


    /**
     * 客服
     * @param activity
     * @param gid
     */
    public void opCS( Activity activity,String gid) {
        // gid is only written to the log; the customer-service screen is started without it.
        Log.e(TAG, StringFog.decrypt("") + gid);

        Intent intent = new Intent(activity, LQCSActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 获取是否开启游戏
     * @param activity
     * @param ipListenner
     */
    public void  check(final Activity activity, final IpListenner ipListenner){
        Log.e(TAG, StringFog.decrypt(""));
        LQCheckAction lqCheckAction = new LQCheckAction();
        // The game's listener is wrapped so the result is logged first and then passed on
        // unchanged.
        lqCheckAction.getIp(activity, new IpListenner() {
            @Override
            public void onSuccess(boolean isGame) {
                Log.e(StringFog.decrypt(""),StringFog.decrypt("")+isGame);
                ipListenner.onSuccess(isGame);
            }
        });
    }

    public void openPolicy(Activity activity, int code){
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Codes other than 1, 2 and 3 leave url empty, and WebViewActivity is still started with
        // that empty value.
        String url = "";
        switch (code){
            case 1:
                url=StringFog.decrypt("");
                break;
            case 2:
                url=StringFog.decrypt("");
                break;
            case 3:
                url=StringFog.decrypt("");
                break;
        }

        intent.putExtra(StringFog.decrypt(""),url);
        activity.startActivity(intent);
    }

    /**
     * 支付
     * @param activity
     * @param mPayListener 支付回调
     * @param mSDKPayInfo 支付对象
     */
    public void pay(Activity activity, IPayListener mPayListener, SDKPayInfo mSDKPayInfo) {
        Event.getInstance().addEvent(activity,StringFog.decrypt(""));

        Bundle bundle = new Bundle();
        // The uid, server code and role id come from UserInfoEntity, so the report carries
        // whatever submitGameRole stored earlier.
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);
        // The same bundle is posted in two facebookEvent calls.
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);

        // The listener is stored before the gate check, so it replaces the previous one even when
        // this call is refused.
        ListenerManage.getInstance().setIPayListener(mPayListener);


        Log.e(TAG, StringFog.decrypt(""));
        long currentTime = System.currentTimeMillis();
        // Only when the order-end flag is set does the call clear the old order data, lower the
        // flag and record the time. A second tap before the first order ends is therefore refused.
        if(PayInfoEntity.isOrderEnd()){
            PayInfoEntity.clean();
            PayInfoEntity.setOrderEnd(false);
            mLastClickTime = System.currentTimeMillis();

            PayCallbackPresenterImpl payCallbackPresenter = new PayCallbackPresenterImpl(null);
            // The presenter is built with a null argument and asked to reCallbackPay before the
            // new payment screen opens.
            payCallbackPresenter.reCallbackPay();


            Intent intent = new Intent(activity,  XQBControlActivity.class);
            Bundle object = new Bundle();
            // mSDKPayInfo travels as a Parcelable, so only its string fields reach
            // XQBControlActivity.
            object.putParcelable(StringFog.decrypt(""),mSDKPayInfo);
            intent.putExtras(object);
            activity.startActivity(intent);
        }else {
            // Example: with a start accepted at t=0, a call at 4000 ms only shows the toast and
            // leaves the flag down. A call at 12000 ms gives 12000 > 10000, so the flag is raised
            // and the toast still shows, and the next call opens the screen. Exactly 10000 ms does
            // not qualify because the comparison is strict.
            if ((currentTime - mLastClickTime) > timeInterval) {
                PayInfoEntity.setOrderEnd(true);
            }
            Toast.makeText(activity,StringFog.decrypt(""),Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 提交角色信息
     * @param activity
     * @param roleID 角色ID
     * @param roleName 角色名称
     * @param serverCode 服务ID
     */
    @Override
    public void submitGameRole(Activity activity,String roleID,String roleName,String serverCode) {
        Log.e(TAG,StringFog.decrypt(""));
        // These values stay in UserInfoEntity and are read back by later pay, upLevel, createRole
        // and tutorialCompletion calls.
        UserInfoEntity.setRoleId(roleID);
        UserInfoEntity.setRoleName(roleName);
        UserInfoEntity.setServerCode(serverCode);

        Event.getInstance().addEvent(activity,StringFog.decrypt(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);
    }

    /**
     * 退出
     */
    @Override
    public void logout() {
    }

    /**
     * 升级
     * @param activity
     * @param level 等级
     */
    public void upLevel(Activity activity,String level) {
        Log.e(TAG,StringFog.decrypt(""));
        // The level is both stored for later calls and put straight into this bundle.
        UserInfoEntity.setRoleLevel(level);
        Bundle bundle = new Bundle();
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));

        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        bundle.putString(StringFog.decrypt(""), level);
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);
    }

    /**
     * 创建角色
     * @param activity
     * @param roleID 角色ID
     * @param roleName 角色名称
     * @param serverCode 服务ID
     */
    public void createRole(Activity activity,String roleID,String roleName,String serverCode) {
        Event.getInstance().addEvent(activity,StringFog.decrypt(""));
        Log.e(TAG, StringFog.decrypt(""));


        Bundle bundle = new Bundle();
        // This bundle is built before submitGameRole runs, so getServerCode returns the value
        // stored by an earlier call, not the serverCode argument.
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));

        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);
        // submitGameRole then stores the new role data and posts its own events.
        submitGameRole( activity, roleID, roleName, serverCode);
    }

    /**
     * 新手教程完成
     * @param activity
     */
    public void tutorialCompletion(Activity activity) {
        Log.e(TAG,StringFog.decrypt(""));

        Event.getInstance().addEvent(activity,StringFog.decrypt(""));
        Bundle bundle = new Bundle();
        // Uses the same uid and server-code fields as the other reports; nothing is stored.
        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getUid());
        bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""));

        bundle.putString(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        Event.getInstance().facebookEvent(activity,StringFog.decrypt(""),bundle);
    }


}

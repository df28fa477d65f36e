/*
 * Runs the game's Cocos2d-x activity: it starts crash reporting, hands itself to GameHelper, and
 * keeps the battery level and signal strength in static fields that a broadcast receiver and a
 * phone-state listener update. The receiver and listener are registered in onCreate and released
 * in onDestroy, so the two must stay paired. GameHelper routes keyed requests to the public
 * methods here, which call the SDK singleton; login and platform-check results go back through
 * GameHelper.callLuaFunction on the GL thread. Data from the script side arrives as '#'-separated
 * strings whose fields are read by position. Several account hooks return fixed values or do
 * nothing.
 */
package com.game.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.telsalin.sdk.api.SDKPayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.IpListenner;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	
	/**
	 * Values of the first '#' field in submitExtraData that pick which SDK call it makes; any
	 * other number makes no call.
	 */
	private final int SUBMITINFO_TYPE_CREATE_ROLE = 2;
	private final int SUBMITINFO_TYPE_LOGIN = 3;
	private final int SUBMITINFO_TYPE_LEVEL_CHANGED = 4;
	
	public static String TAG = "GameActivity";
	
	/**
	 * Static so the static getters can serve GameHelper without an instance; both read 0 until the
	 * receiver or listener below first fires.
	 */
	private static int m_battery_level = 0;
	private static int m_signal_strength = 0;
	private WifiManager m_wifiManager;
	private MyPhoneStateListener m_myListener;
	private TelephonyManager m_tel_mgr;
	/**
	 * Set in onCreate and used again in onDestroy to undo the registrations, so these references
	 * must not be replaced in between.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	Log.d(TAG, "===================onCreate()=======start====");
    	CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    	// Runs before super.onCreate, so GameHelper's static activity reference is already set
    	// while the engine starts.
    	GameHelper.init(this);
        super.onCreate(savedInstanceState);
        
        AudioRecorder.getInstance().setCurrentActivity(this);
        
        // Battery broadcasts feed m_battery_level through BatteryBroadcastReceiver until onDestroy
        // unregisters it.
        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
        mBroadcastReceiver = new BatteryBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, mIntentFilter);
        
        m_myListener = new MyPhoneStateListener();
        m_tel_mgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Kept for GameHelper's wifiState and ip queries, which read it through getWifiManager.
        m_wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Log.d(TAG, "===================onCreate()=======end====");
    }
    
    @Override
    protected void onDestroy(){
        unregisterReceiver(mBroadcastReceiver);
        // LISTEN_NONE stops the signal-strength updates started in onCreate.
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
    
    @Override
    protected void onLoadNativeLibraries(){
    	super.onLoadNativeLibraries();
    }
    
    /**
     * Returns the manifest meta-data Bundle, or null if the package lookup throws.
     */
    public Bundle getBundle(){
    	try {  
            ApplicationInfo appInfo = getPackageManager()  
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);  
            return appInfo.metaData;
        } catch (Exception e) {  
            return null;
        }  
    }
    
    class BatteryBroadcastReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {  
                // Stores the raw "level" extra as is, and 0 when the intent has no such extra.
                m_battery_level = intent.getIntExtra("level", 0);
            }  
        }  
    }  
    
    private class MyPhoneStateListener extends PhoneStateListener{ 
        @Override 
        public void onSignalStrengthsChanged(SignalStrength signalStrength){ 
            super.onSignalStrengthsChanged(signalStrength); 
            // Each update overwrites the shared value, so getSignalStrength always reports the
            // latest GSM reading.
            m_signal_strength = signalStrength.getGsmSignalStrength();
        }
    }
    
    public static int getSignalStrength(){
    	return m_signal_strength;
    }
    
    
    
    public WifiManager getWifiManager(){
    	return m_wifiManager;
    }
    public static int getBatteryLevel(){
    	return m_battery_level;
    }
    
    /**
     * Returns "" if the lookup throws, including a ClassCastException when the label is a
     * CharSequence that is not a String.
     */
    public String getApplicationName() {
  	  String applicationName = "";
  	  try {
  		  PackageManager packageManager = getApplicationContext().getPackageManager();
  		  ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
  		  applicationName = (String)packageManager.getApplicationLabel(applicationInfo);
  	  } catch (Exception e) {
  	  }
  	  return applicationName;
  }
    
    public String getChannel(){
    	return "fdbotw";
    }
    
    public void trackingIOEvent(String name, String value){
    	Event.getInstance().addEvent(getApplicationContext(), name);
    }
    
    /**
     * On success the four values become JSON such as
     * {"passport":"p","sitecode":"s","t":"1","ck":"c"} for the script's sdkBackLogin; cancel and
     * failure send nothing back.
     */
    public  void login(){
    	Log.d(TAG, "login");
    	SPSDK.getInstance().login(this, new ISDKLoginListener() {
    		@Override
    		public void onSuccess(final String passport, final String sitecode, final String t, final String ck) {
    			JsonObject loginInfo = new JsonObject();  
  	  	        loginInfo.addProperty("passport",passport);  
  	  	        loginInfo.addProperty("sitecode",sitecode);
  	  	        loginInfo.addProperty("t",t); 
  	  	        loginInfo.addProperty("ck",ck); 
  	  	        final String loginJson=loginInfo.toString(); 
  	  	        // Posted to the GL thread, where the engine runs the script side, rather than
  	  	        // called from the SDK callback's thread.
  	  	        runOnGLThread(new Runnable() {
					@Override
					public void run() {
						 GameHelper.callLuaFunction("sdkBackLogin", 1, loginJson);
					}
				});
    		}
			@Override
			public void onCancel() {
				
			}
			@Override
			public void onFailed() {
				
			}
    	});
    }
    
  /**
   * From here to showAccountCenter the account hooks have no SDK behind them: they return "" or
   * false, or do nothing.
   */
  public void bindPhone(String code, String phone){
    }
  
  public String getBindPhone(){
		return "";
	}
    
    
     public boolean isSwitchAccount(){
    	return false;
    }
    
    public void switchAccount(){
    	
    }
    
    public void exit(){
    	
    }
    
    public void sdkexit(){
    	
    }
    
    public boolean isShowAccountCenter(){
    	return false;
    }
    
    public void showAccountCenter(){
    	
    }
    
    public void checkPlatform(){
    	SPSDK.getInstance().check(this, new IpListenner(){
			@Override
			public void onSuccess(final boolean isGame) {
				GameActivity.this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// The script's sdkBackCheckPlatform receives the result as the text "true"
						// or "false".
						GameHelper.callLuaFunction("sdkBackCheckPlatform", 1, isGame?"true":"false");
					}
				});
			}
    	});
    }
    
    public void showCS(){//客服
    	 SPSDK.getInstance().opCS(this,null);
    }
    
    /**
     * Reached for every key GameHelper.callFunc does not handle itself, and answers "" for all of
     * them.
     */
    public String callFunc(String key, String arg1, int arg2, float arg3, String arg4){
    	return "";
    }
    
    /**
     * Reads field 0 as type, 1 uid, 3 server id, 6 role name and 11 level, so at least 12 fields
     * are needed. For example, "3#u7#a#s2#b#c#Hero#d#e#f#g#15" calls submitGameRole with u7, Hero
     * and s2. A shorter string or a non-numeric type throws, which sdkCallFunc catches and logs.
     */
    public void submitExtraData(String str){
    	String[] sArray = str.split("#");  
		if(sArray==null||sArray.length==0)return;
	  	String type = sArray[0];
	  	String uid = sArray[1];
	  	String serverId = sArray[3];
	  	String roleName = sArray[6];
	  	String level = sArray[11];
	  	
	  	int t = Integer.parseInt(type);
	  	
	  	if(t==SUBMITINFO_TYPE_CREATE_ROLE){
	  		SPSDK.getInstance().createRole(this, uid, roleName, serverId);
	  	}else if(t==SUBMITINFO_TYPE_LOGIN){
	  		SPSDK.getInstance().submitGameRole(this, uid, roleName, serverId);
	  	}else if(t==SUBMITINFO_TYPE_LEVEL_CHANGED){
	  		SPSDK.getInstance().upLevel(this, level);
	  	}
    }
    
    
    /**
     * Needs at least 17 '#' fields: 0 becomes the item code, 1 the item name, 2 the description, 8
     * the role id, 12 the param and 16 the server code. The success callback reports nothing back
     * to the script.
     */
    public void pay(String str){
    	String[] strArray = str.split("#");
    	String shopId = strArray[0];
    	String ppp = strArray[1];
    	String productsDesc = strArray[2];
    	String uid = strArray[6];
    	String telephone = strArray[8];
    	String callback = strArray[12];
    	String serverId = strArray[15];
    	String userId = strArray[16];
    	
    	SDKPayInfo sdkPayInfo = new SDKPayInfo();
    	sdkPayInfo.setItemCode(shopId);
    	sdkPayInfo.setItemName(ppp);
    	sdkPayInfo.setRoleId(telephone);
    	sdkPayInfo.setDes(productsDesc);
    	sdkPayInfo.setParam(callback);
    	sdkPayInfo.setServerCode(userId);
    	
    	SPSDK.getInstance().pay(this, new IPayListener(){
    		@Override
    		public void onSuccess() {
    		}},sdkPayInfo);
    }
    
    public void sdkInit(){
    	
    }
    
    
}

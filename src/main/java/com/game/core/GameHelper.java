/*
 * Bridges the script engine and Android: sdkCallFunc and callFunc take a key plus four generic
 * arguments and dispatch on the key, the first returning an int and the second a String. Most keys
 * cast the stored activity to GameActivity, so init must run first, as GameActivity.onCreate does.
 * Results for the script go back through callLuaFunction into native code. Either dispatcher
 * catches any exception, logs the key and returns -1 or "error".
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

public class GameHelper {
	
	private static String TAG = "cocos2dx";
	/**
	 * Created lazily by getInstance; none of the static methods here use it.
	 */
	private static GameHelper instance = null;
	/**
	 * Null until init runs; keys that need it then throw a NullPointerException, which the
	 * dispatchers catch.
	 */
	private static Activity sActivity = null;
	
	public static GameHelper getInstance(){
		if(instance == null){
			instance = new GameHelper();
		}
		return instance;
	}
	
	public static void init(Activity activity){
		
		sActivity = activity;
	}
	
	/**
	 * Passes a script function name, an int and a string to native code; GameActivity calls it
	 * from the GL thread.
	 */
	public static void callLuaFunction(String func,int arg1, String arg2){
		nativeCallLuaFunc(func, arg1, arg2);
	}
	
	private static native void nativeCallLuaFunc(String func, int arg1, String arg2);
	
	/**
	 * Returns 1 or 0 for yes/no queries and a number for measurements. It returns -1 for
	 * everything else: finished void commands, unknown keys and caught exceptions.
	 */
	public static int sdkCallFunc(String key, String arg1, int arg2, float arg3, String arg4){
		Log.d(TAG, "== sdkCallFunc =="+key+",arg1:"+arg1 +",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);
		try{

			// Account and SDK keys go to GameActivity; arg1 carries the '#'-separated data for
			// submitExtraData and pay.
			if(key.equals("login")){
				((GameActivity)sActivity).login();
			}else if(key.equals("sdkInit")){
				((GameActivity)sActivity).sdkInit();
			}else if(key.equals("checkPlatform")){
				((GameActivity)sActivity).checkPlatform();
			}else if(key.equals("showCS")){
				((GameActivity)sActivity).showCS();
			}else if(key.equals("switchAccount")){
				((GameActivity)sActivity).switchAccount();
			}else if(key.equals("isSwitchAccount")){
				return ((GameActivity)sActivity).isSwitchAccount()?1:0;
			}else if(key.equals("isShowAccountCenter")){
				return ((GameActivity)sActivity).isShowAccountCenter()?1:0;
			}else if(key.equals("showAccountCenter")){
				((GameActivity)sActivity).showAccountCenter();
			}else if(key.equals("exit")){
				((GameActivity)sActivity).exit();
			}else if(key.equals("sdkexit")){
				((GameActivity)sActivity).sdkexit();
			}else if(key.equals("submitExtraData")){
				((GameActivity)sActivity).submitExtraData(arg1);
			}else if(key.equals("pay")){
				((GameActivity)sActivity).pay(arg1);
			}else if(key.equals("TrackingIO_event")){
				((GameActivity)sActivity).trackingIOEvent(arg1, arg4);
			}else{
				// Device, speech, audio, camera and URL keys; these don't need the SDK.
				ApiForCocos2d instance = null;
				if(key.equals("freeSpace")){
					instance = ApiForCocos2d.getInstance();
					return (int)instance.freeSpace();
				}else if(key.equals("totalSpace")){
					instance = ApiForCocos2d.getInstance();
					return (int)instance.totalSpace();
				}else if(key.equals("wifiState")){
					// Returns the WifiManager state constant as the int result.
					return ((GameActivity)sActivity).getWifiManager().getWifiState();
				}else if(key.equals("signalStrength")){
					return ((GameActivity)sActivity).getSignalStrength();
				}else if(key.equals("batteryLevel")){
					return ((GameActivity)sActivity).getBatteryLevel();
				}else if(key.equals("speechInit")){
					Speech.getInstance().init(sActivity);
				}else if(key.equals("speechRecognize")){
					Speech.getInstance().speechRecognizeFile(arg4, arg1);
				}else if(key.equals("audioInit")){
					return AudioRecorder.getInstance().init(arg2, arg1)?1:0;
				}else if(key.equals("audioStart")){
					return AudioRecorder.getInstance().start()?1:0;
				}else if(key.equals("audioStop")){
					AudioRecorder.getInstance().stop();
				}else if(key.equals("audioSetVolume")){
					AudioRecorder.getInstance().setVolume(arg2);
				}else if(key.equals("audioGetVolume")){
					return AudioRecorder.getInstance().getVolume();
				}else if(key.equals("audioIsRecording")){
					return AudioRecorder.getInstance().isRecording()?1:0;
				}else if(arg2==1&&key.equals("webcam")){
					WebcamActivity.startService(sActivity, "TakePhoto", arg1, arg4, "png");
				}else if(arg2==2&&key.equals("webcam")){
					WebcamActivity.startService(sActivity, "OpenPhotoGallery", arg1, arg4, "png");
				}else if(arg2==3&&key.equals("webcam")){
					WebcamActivity.startService(sActivity, "TakePhoto", arg1, arg4, "jpg");
				}else if(arg2==4&&key.equals("webcam")){
					WebcamActivity.startService(sActivity, "OpenPhotoGallery", arg1, arg4, "jpg");
				} else if(key.equals("openUrl")){
					Intent it = new Intent(Intent.ACTION_VIEW);
		    		// If no app can open arg1, startActivity throws and the catch below turns that
		    		// into -1.
		    		it.setData(Uri.parse(arg1));
		    		sActivity.startActivity(it);
		    	}else{
					Log.i(TAG, "sdkCallFunc_todo=="+key);
				}
			}
		}catch(Exception e){
			Log.i(TAG, "Exception==="+key);
		}
		return -1;
	}
	
	/**
	 * Unknown keys end in GameActivity.callFunc, which returns "", while any exception returns
	 * "error".
	 */
	public static String callFunc(String key, String arg1, int arg2, float arg3, String arg4){
		Log.d("gamecore", "== callFunc =="+key+",arg1:"+arg1 +",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);
		try{
			if(key.equals("idfa")){
				TelephonyManager telephonyManager   =(TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceid=null;
				try{
					// A SecurityException is swallowed, so a missing permission behaves like an
					// empty device ID and selects the ANDROID_ID fallback below.
					deviceid=telephonyManager.getDeviceId();
				}catch(SecurityException e){
				}
				if(deviceid==null||deviceid.equals("")){
					deviceid = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
				return deviceid;
			}else if(key.equals("getuiId")){
				return "";
			}else if(key.equals("getDeviceName")){
				// Yields text such as BRAND_DEVICE(MODEL) built from the Build fields.
				return android.os.Build.BRAND+"_"+android.os.Build.DEVICE+"("+android.os.Build.MODEL+")";
			}else if(key.equals("ip")){
				// Formats the Wi-Fi connection's int address as dotted text.
				return Formatter.formatIpAddress(((GameActivity)sActivity).getWifiManager().getConnectionInfo().getIpAddress());
				
			}else if(key.equals("app_name")){
				return ((GameActivity)sActivity).getApplicationName();
			}else if(key.equals("package_name")){
				return sActivity.getPackageName();
			}else if(key.equals("package_version")){
				// A missing package throws, and the caller then gets "error".
				PackageInfo pi = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(),
						0);
				return pi.versionName;
			}else if(key.equals("system_version")){
				return "android_"+android.os.Build.VERSION.RELEASE;
			}else if(key.equals("carrier_name")){
				TelephonyManager manager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
				// Without permission this throws, giving "error". Otherwise a prefix match picks a
				// fixed label, unmatched IDs get a catch-all label, and a null or empty ID gets
				// its own label.
				String subscriberId = manager.getSubscriberId();
				if(subscriberId!=null&&!subscriberId.equals("")){
					if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
						return "中国移动";
					} else if (subscriberId.startsWith("46001")) {
						return "中国联通";
					} else if (subscriberId.startsWith("46003")) {
						return "中国电信";
					}else{
						return "其它";
					}
				}else{
					return "无卡";
				}
			}else if(key.equals("channel")){
				return ((GameActivity)sActivity).getChannel();
			}else if(key.equals("bindPhone")){
				((GameActivity)sActivity).bindPhone(arg1, arg4);
				return "";
			}else if(key.equals("getBindPhone")){
				return ((GameActivity)sActivity).getBindPhone();
			}else{
				return ((GameActivity)sActivity).callFunc(key,arg1,arg2,arg3,arg4);
			}
		}catch(Exception e){
			Log.i(TAG, "Exception==="+key);
			return "error";
		}
	}
	
	public static void speechRecognize(String arg1, final byte[] buffer, final int l){
		// Logs the buffer length before handing arg1 and the buffer to the Speech singleton; a
		// null buffer throws here, and nothing in this method catches it.
		Log.v(TAG, arg1+"=="+buffer.length+"==="+l);
		Speech.getInstance().speechRecognize(arg1, buffer);
	}
}

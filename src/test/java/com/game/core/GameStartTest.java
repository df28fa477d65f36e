/*
 * Robolectric tests that start the real GameActivity, then drive GameHelper.callFunc and
 * sdkCallFunc the way the game would. They check the answers, the activities that get started and
 * the Lua calls recorded in ShadowLua.calls as text such as "onPhoto(1, path)". Each test starts
 * from a fresh activity and an empty record. Robolectric does not launch started activities by
 * itself, so each one is caught with getNextStartedActivity and built by hand from that intent.
 */
package com.game.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.UserInfoEntity;

import org.cocos2dx.lib.ShadowLua;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private GameActivity activity;

    @Before
    public void start() {
        // calls is reached through the class, so it outlives a single test and must be emptied
        // first.
        ShadowLua.calls.clear();
        // setup runs create, start and resume, so the activity's startup code has run before every
        // test.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void programStartsAndAnswersTheGame() {
        // The application under test must be SPApp, so its onCreate has already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SPApp);
        assertEquals("com.xx.game.preview.sdk", GameHelper.callFunc("package_name", "", 0, 0, ""));
        assertEquals("1.0.9", GameHelper.callFunc("package_version", "", 0, 0, ""));
        // Sends a battery broadcast with level 57. Idling the main looper delivers it to
        // registered receivers before the query runs.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, GameHelper.sdkCallFunc("batteryLevel", "", 0, 0, ""));
    }

    @Test
    public void deviceIdFallsBackToTheAndroidIdWhenThePhoneIsRefused() {
        // With READ_PHONE_STATE refused, idfa is expected to return the ANDROID_ID value that is
        // set next.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        assertEquals("a1", GameHelper.callFunc("idfa", "", 0, 0, ""));
    }

    @Test
    public void signalStrengthFollowsTheTelephonyService() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Gives the phone one GSM cell with an RSSI of -73 dBm, for which the test expects 20.
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
        assertEquals(20, GameHelper.sdkCallFunc("signalStrength", "", 0, 0, ""));
    }

    @Test
    public void submitExtraDataFillsTheRoleFromItsFields() {
        // Fields are separated by '#'. The test expects the second field as role id, the fourth as
        // server code and the seventh as role name: u1, s9 and Hero here.
        GameHelper.sdkCallFunc("submitExtraData", "3#u1#x#s9#x#x#Hero#x#x#x#x#12", 0, 0, "");
        assertEquals("u1", UserInfoEntity.getRoleId());
        assertEquals("Hero", UserInfoEntity.getRoleName());
        assertEquals("s9", UserInfoEntity.getServerCode());
        // A second call, with 4 as its first field and 13 as its last, is expected to leave the
        // level at 13.
        GameHelper.sdkCallFunc("submitExtraData", "4#u1#x#s9#x#x#Hero#x#x#x#x#13", 0, 0, "");
        assertEquals("13", UserInfoEntity.getRoleLevel());
        // An empty field string is expected to return -1.
        assertEquals(-1, GameHelper.sdkCallFunc("submitExtraData", "", 0, 0, ""));
    }

    @Test
    public void recorderStartsOnlyAfterInit() {
        // Before audioInit nothing is recording, so the answer is 0. In these answers 1 means true
        // and 0 means false.
        assertEquals(0, GameHelper.sdkCallFunc("audioIsRecording", "", 0, 0, ""));
        File file = new File(activity.getCacheDir(), "voice.amr");
        // audioInit gets the file path and a rate of 8000.
        assertEquals(1, GameHelper.sdkCallFunc("audioInit", file.getPath(), 8000, 0, ""));
        assertEquals(1, GameHelper.sdkCallFunc("audioStart", "", 0, 0, ""));
        assertEquals(1, GameHelper.sdkCallFunc("audioIsRecording", "", 0, 0, ""));
        GameHelper.sdkCallFunc("audioStop", "", 0, 0, "");
        assertEquals(0, GameHelper.sdkCallFunc("audioIsRecording", "", 0, 0, ""));
    }

    @Test
    public void webcamSavesThePhotoAndTellsTheGame() {
        File file = new File(activity.getCacheDir(), "shot.png");
        // Action code 1 with the callback name onPhoto is expected to start WebcamActivity, which
        // is then built from the caught intent.
        GameHelper.sdkCallFunc("webcam", file.getPath(), 1, 0, "onPhoto");
        Intent started = shadowOf(activity).getNextStartedActivity();
        WebcamActivity webcam = Robolectric.buildActivity(WebcamActivity.class, started).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(webcam).getNextStartedActivityForResult();
        // Action 1 must choose the camera rather than the gallery.
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        // A result with no Uri and a 4x4 bitmap under "data" takes the thumbnail branch of
        // onActivityResult.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(webcam).receiveResult(capture.intent, android.app.Activity.RESULT_OK, data);
        assertTrue(file.length() > 0);
        // The first recorded Lua call must carry status 1 and the save path.
        assertEquals("onPhoto(1, " + file.getPath() + ")", ShadowLua.calls.get(0));
    }

    @Test
    public void loginOpensItsPageUntilTheBlankDatePattern() {
        GameHelper.sdkCallFunc("login", "", 0, 0, "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginWebViewActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoginWebViewActivity> login = Robolectric.buildActivity(LoginWebViewActivity.class, started);
        // Setting up LoginWebViewActivity is expected to throw NumberFormatException, with its
        // layout and WebView already in place when it does.
        assertThrows(NumberFormatException.class, login::setup);
        assertTrue(login.get().findViewById(R.id.webview) instanceof WebView);
    }

    @Test
    public void showCsOpensTheWebPageWhoseCsCallOpensCustomerService() throws Exception {
        GameHelper.sdkCallFunc("showCS", "", 0, 0, "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        LQCSActivity cs = Robolectric.buildActivity(LQCSActivity.class, started).setup().get();
        // Looks up the JavaScript interface that the page registered on its WebView and calls its
        // cs method by reflection, as page script would.
        Object js = shadowOf((WebView) cs.findViewById(R.id.webview)).getJavascriptInterface("");
        Method call = js.getClass().getMethod("cs");
        call.setAccessible(true);
        call.invoke(js);
        // cs must start CustomerServiceActivity and finish the page that called it.
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(cs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cs.isFinishing());
    }
}

/*
 * Appending a space and splitting with limit -1 keeps empty fields, so "sdkCallFunc K" gives key
 * K, empty strings and zeros. Idling the main looper after each call runs tasks posted there, such
 * as runOnGLThread's.
 */
package org.cocos2dx.lib;

import android.os.Looper;

import com.game.core.GameActivity;
import com.game.core.GameHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the engine's game loop: starts the program in Robolectric (SPApp, then GameActivity
 * through create, start and resume) and reads the game's calls from standard input, one a line:
 * {@code sdkCallFunc KEY [arg1 [arg2 [arg3 [arg4]]]]} or {@code callFunc ...}; prints each return value.
 */
@RunWith(RobolectricTestRunner.class)
public class Engine {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Engine.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.err;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("started " + activity.getApplication().getClass().getName() + " / " + activity.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] a = (line.trim() + " ").split(" ", -1);
            if (a[0].isEmpty()) continue;
            String key = a.length > 2 ? a[1] : "";
            String arg1 = a.length > 3 ? a[2] : "";
            int arg2 = a.length > 4 && !a[3].isEmpty() ? Integer.parseInt(a[3]) : 0;
            float arg3 = a.length > 5 && !a[4].isEmpty() ? Float.parseFloat(a[4]) : 0;
            String arg4 = a.length > 6 ? a[5] : "";
            if (a[0].equals("sdkCallFunc")) {
                System.out.println("= " + GameHelper.sdkCallFunc(key, arg1, arg2, arg3, arg4));
            } else if (a[0].equals("callFunc")) {
                System.out.println("= " + GameHelper.callFunc(key, arg1, arg2, arg3, arg4));
            } else {
                System.out.println("? " + line);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

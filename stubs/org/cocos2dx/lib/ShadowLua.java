package org.cocos2dx.lib;

import com.game.core.GameHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Lua VM behind GameHelper's native nativeCallLuaFunc (Robolectric shadow):
 * prints each call into Lua and keeps it.
 */
@Implements(GameHelper.class)
public class ShadowLua {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeCallLuaFunc(String func, int arg1, String arg2) {
        String call = func + "(" + arg1 + ", " + arg2 + ")";
        calls.add(call);
        System.out.println("lua> " + call);
    }
}

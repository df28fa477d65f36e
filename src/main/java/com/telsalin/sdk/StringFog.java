package com.telsalin.sdk;

/**
 * The code's own strings are hidden and blanked: every call is {@code decrypt("")}.
 * Nothing is decoded here; the argument is handed back unchanged.
 */
public final class StringFog {

    public static String decrypt(String data) {
        return data;
    }
}

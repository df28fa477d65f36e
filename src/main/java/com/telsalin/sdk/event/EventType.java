/*
 * Holds event name constants, each produced by StringFog.decrypt when the class is first
 * initialized and then shared by all callers.
 */
package com.telsalin.sdk.event;

import com.telsalin.sdk.StringFog;

public class EventType {

    /**
     * All these constants are computed together in the static initializer the first time any one
     * of them is read. An exception thrown by StringFog would surface as an
     * ExceptionInInitializerError, and later reads would then fail with NoClassDefFoundError.
     */
    public static final String PULL_VERSION = StringFog.decrypt("");
    public static final String START_CDN = StringFog.decrypt("");
    public static final String CDN_5 = StringFog.decrypt("");
    public static final String CDN_30 = StringFog.decrypt("");
    public static final String CDN_60 = StringFog.decrypt("");
    public static final String CDN_FINISH = StringFog.decrypt("");
    public static final String NOTNETWORK_CLICK = StringFog.decrypt("");
    public static final String PULL_GAMESHOW = StringFog.decrypt("");
    public static final String CLICK_OK = StringFog.decrypt("");
    public static final String START_GAME = StringFog.decrypt("");
    public static final String LQSDKLOGIN = StringFog.decrypt("");
    public static final String PURCHASE = StringFog.decrypt("");
    public static final String ROLE_LOGIN = StringFog.decrypt("");
    public static final String ADD_TO_CART = StringFog.decrypt("");
    public static final String REGISTER = StringFog.decrypt("");
    public static final String TUTORIAL_COMPLETE = StringFog.decrypt("");
    public static final String CLICK_FB = StringFog.decrypt("");
    public static final String CLICK_LOGIN = StringFog.decrypt("");
    public static final String CLICK_GUEST = StringFog.decrypt("");
    public static final String CLICK_PLATFORM = StringFog.decrypt("");
    public static final String CLICK_REGISTER = StringFog.decrypt("");
    public static final String FB_LOGIN_SUCCESS = StringFog.decrypt("");
    public static final String PLATFORM_LOGIN_SUCCESS = StringFog.decrypt("");
    public static final String GUEST_LOGIN_SUCCESS = StringFog.decrypt("");
    public static final String LOGIN_SUCCESS = StringFog.decrypt("");


    /**
     * These constants are decoded in the same way as those above. The lowercase names below must
     * be used exactly as written.
     */
    public static final String PAGE_START = StringFog.decrypt("");
    public static final String PAGE_RECEIVE_ERROR = StringFog.decrypt("");
    public static final String BACK_PASSPORT = StringFog.decrypt("");
    public static final String login_platform_registration_source_platform = StringFog.decrypt("");
    public static final String login_platform_registration_source_facebook = StringFog.decrypt("");
    public static final String login_platform_registration_source_guest = StringFog.decrypt("");
    public static final String login_platform_registration = StringFog.decrypt("");
}

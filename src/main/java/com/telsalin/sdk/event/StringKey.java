/*
 * Groups string constants used across the event package. Some are decoded through StringFog at
 * class initialization, while the ad_just_event_* fields are declared null and hold no token.
 * Callers read the fields directly, and nothing here computes or validates a value.
 */
package com.telsalin.sdk.event;

import com.telsalin.sdk.StringFog;

public class StringKey {

    /**
     * Decoded once in the static initializer, so a StringFog failure here would also make the null
     * fields below unreachable, because the class itself would fail to initialize.
     */
    public static final String gameCode = StringFog.decrypt("");
    public static final String siteCode = StringFog.decrypt("");
    public static final String language = StringFog.decrypt("");

    /**
     * These fields are declared null, so any caller reading one gets null rather than an event
     * token string. Passing one to Event.event hands null to the AdjustEvent constructor, and what
     * happens then depends on the Adjust SDK.
     */
    public static final String ad_just_event_pull_version = null;
    public static final String ad_just_event_start_cdn = null;
    public static final String ad_just_event_cdn_5 = null;
    public static final String ad_just_event_cdn_30 = null;
    public static final String ad_just_event_cdn_60 = null;
    public static final String ad_just_event_cdn_finish = null;
    public static final String ad_just_event_notNetwork_click = null;
    public static final String ad_just_event_pull_gameShow = null;
    public static final String ad_just_event_click_ok = null;
    public static final String ad_just_event_start_game = null;
    public static final String ad_just_event_lqSdkLogin = null;
    public static final String ad_just_event_purchase = null;
    public static final String ad_just_event_role_login = null;
    public static final String ad_just_event_add_to_cart = null;
    public static final String ad_just_event_register = null;
    public static final String ad_just_event_tutorial_complete = null;
    public static final String ad_just_event_click_fb = null;
    public static final String ad_just_event_click_login = null;
    public static final String ad_just_event_click_guest = null;
    public static final String ad_just_event_click_platform = null;
    public static final String ad_just_event_click_register = null;
    public static final String ad_just_event_fb_success = null;
    public static final String ad_just_event_guest_success = null;
    public static final String ad_just_event_platform_success = null;
    public static final String ad_just_event_login_success = null;


    public static final String ad_just_event_page_start = null;
    public static final String ad_just_event_page_receive_error = null;
    public static final String ad_just_event_back_passport = null;
    public static final String ad_just_event_login_platform_registration_source_platform = null;
    public static final String ad_just_event_login_platform_registration_source_facebook = null;
    public static final String ad_just_event_login_platform_registration_source_guest = null;
    public static final String ad_just_event_login_platform_registration = null;

    /**
     * Also declared null, like the other ad_just_event_* fields above.
     */
    public static final String ad_just_event_register_success = null;

    /**
     * Unlike the event fields, this one is decoded at initialization and so holds a string value.
     */
    public static final String ad_just_token = StringFog.decrypt("");


    /**
     * The fields from here to the end are decoded through StringFog at class initialization, like
     * gameCode above.
     */
    public static final String pay_query_failure = StringFog.decrypt("");
    public static final String try_again_later = StringFog.decrypt("");
    public static final String sp_upload_error = StringFog.decrypt("");
    public static final String issues_list_text = StringFog.decrypt("");
    public static final String sp_issues_text = StringFog.decrypt("");
    public static final String issues_commit = StringFog.decrypt("");
    public static final String issues_empty = StringFog.decrypt("");
    public static final String issues_type = StringFog.decrypt("");
    public static final String send_reply = StringFog.decrypt("");
    public static final String issues_content = StringFog.decrypt("");
    public static final String downding = StringFog.decrypt("");
    public static final String sure = StringFog.decrypt("");
    public static final String cancel = StringFog.decrypt("");
    public static final String sure_to_delete = StringFog.decrypt("");

}

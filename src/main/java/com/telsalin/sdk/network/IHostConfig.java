/*
 * Holds the SDK's host and URL constants, each computed by StringFog.decrypt when the interface is
 * first initialised and shared by any code that references it.
 */
package com.telsalin.sdk.network;

import com.telsalin.sdk.StringFog;

public interface IHostConfig {
    String BASE_CDN = StringFog.decrypt("");
    String BASE_URL = StringFog.decrypt("");
    String LOGIN_URL = StringFog.decrypt("");//web登录链接
    String PAY_URL = StringFog.decrypt("");//网页付款链接
    /**
     * 登录域名
     */
    String LOGIN_HOST = StringFog.decrypt("");
    String APPS_MOBILE_HOST = StringFog.decrypt("");
    /**
     * 支付域名
     */
    String PAY_HOST = StringFog.decrypt("");
    // 客服系统地址
    String kfHost = StringFog.decrypt("");
    // 客服系统链接
    String kf = StringFog.decrypt("");
}

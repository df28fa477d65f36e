/*
 * Holds string settings for the customer-service module: an object-storage bucket, endpoint and
 * scheme, and a request type. Each is set from StringFog.decrypt when the class loads, and only
 * REQUEST_TYPE can be reassigned.
 */
package com.telsalin.sdk.krCustomerService;

import com.telsalin.sdk.StringFog;

public class KFKRConfig {
    /**
     * 上传到指定bucketName, 填入bucket名称
     */
    public static final String OSS_BUCKET_NAME = StringFog.decrypt("");
    /**
     * 上传到指定oss的数据中心, endpoint中需要填入数据中心域名
     */
    public static final String OSS_ENDPOINT = StringFog.decrypt("");

    /**
     * 请求类型
     */
    public static String REQUEST_TYPE = StringFog.decrypt("");

    public static final String OSS_SCHEME = StringFog.decrypt("");
}

package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for Alibaba OSS (cloud storage, not here): the temporary credentials, taken, not used. */
public class OSSStsTokenCredentialProvider {
    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}

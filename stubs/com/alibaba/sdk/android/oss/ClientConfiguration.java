package com.alibaba.sdk.android.oss;

/** Stand-in for Alibaba OSS's client settings (cloud storage, not here): taken, not used. */
public class ClientConfiguration {
    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }
}

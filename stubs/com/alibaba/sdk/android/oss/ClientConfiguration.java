package com.alibaba.sdk.android.oss;

/** Stand-in for Alibaba OSS's client settings (cloud storage, not here): kept, not used. */
public class ClientConfiguration {
    private int connectionTimeout;
    private int socketTimeout;
    private int maxErrorRetry;
    private int maxConcurrentRequest;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }
}

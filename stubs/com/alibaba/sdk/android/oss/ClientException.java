package com.alibaba.sdk.android.oss;

/** Stand-in for Alibaba OSS (cloud storage, not here): a failure on the client side. */
public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}

package com.alibaba.sdk.android.oss.model;

/** Stand-in for Alibaba OSS (cloud storage, not here): the answer to a put. */
public class PutObjectResult {
}

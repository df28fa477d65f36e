/*
 * Copies each put file locally instead of uploading, ignores endpoint, credentials and settings,
 * and calls back before returning, unlike OSS's background upload.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Alibaba OSS's client (cloud storage, not here): stores each put object's bytes
 * in the app's files under oss/BUCKET/KEY and answers through the callback.
 */
public class OSSClient implements OSS {
    private final File mRoot;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        mRoot = new File(context.getFilesDir(), "oss");
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File target = new File(new File(mRoot, request.getBucketName()), request.getObjectKey());
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(request.getUploadFilePath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onFailure(request, new ClientException(e), null);
            return;
        }
        callback.onSuccess(request, new PutObjectResult());
    }
}

/*
 * Login outcome: success with four strings, cancel, or failure without details.
 */
package com.telsalin.sdk.listener;

public interface ISDKLoginListener {
    void onSuccess(String passport, String sitecode, String t, String ck);

    void onCancel();

    void onFailed();
}

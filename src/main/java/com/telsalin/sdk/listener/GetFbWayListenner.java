/*
 * Callback pair: a result string on success, or a message on failure.
 */
package com.telsalin.sdk.listener;

public interface GetFbWayListenner {
    void onSuccess(String s);

    void onFail(String msg);
}

/*
 * Callback pair: success with an event string, or failure with a message.
 */
package com.telsalin.sdk.listener;

public interface EventListener {
    void onSuccuss(String event);

    void onFailed(String msg);
}

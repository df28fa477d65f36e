/*
 * A single callback that carries one boolean answer, named isGame.
 */
package com.telsalin.sdk.listener;

public interface IpListenner {
    void onSuccess(boolean isGame);
}

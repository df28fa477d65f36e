/*
 * Platform SDK contract: log in with a listener, submit the player's role and server, and log out.
 */
package com.telsalin.sdk.api;

import android.app.Activity;

import com.telsalin.sdk.listener.ISDKLoginListener;

public interface ISpAPI {
    void login(Activity activity, ISDKLoginListener listener);

    void submitGameRole(Activity activity, String roleID, String roleName, String serverCode);

    void logout();
}

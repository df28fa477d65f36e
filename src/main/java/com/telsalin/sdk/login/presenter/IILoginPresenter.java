/*
 * Presenter contract: take a login result as a flag with text, and build a login URL.
 */
package com.telsalin.sdk.login.presenter;

import android.content.Context;

public interface IILoginPresenter {
    void loginCallback(boolean success, String result);

    void generateLoginUrl(boolean flag, Context context);
}

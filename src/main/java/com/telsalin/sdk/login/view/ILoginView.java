/*
 * View contract that receives the login URL built by the presenter.
 */
package com.telsalin.sdk.login.view;

public interface ILoginView {
    void generateLoginUrl(String url);
}

/*
 * Reports a finished purchase with order, product, token and jinOrder strings.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;

public interface IPayCallbackPresenter {
    void callbackPay(Activity context, String orderId, String productId, String token, String jinOrder);
}

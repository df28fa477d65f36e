/*
 * Receives a purchase result: a success flag, a message and an error message.
 */
package com.telsalin.sdk.pay.view;

public interface IPayCallBackView {
    void purchaseEventResult(boolean state, String msg, String errMsg);
}

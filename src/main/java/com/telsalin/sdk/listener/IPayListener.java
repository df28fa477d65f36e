/*
 * A single callback for a successful payment; it carries no data.
 */
package com.telsalin.sdk.listener;

public interface IPayListener {
    void onSuccess();
}

/*
 * Declares the payment steps a presenter offers: downloading the wallet file, querying wallet
 * status, looking up a product ID and then an order ID for that product.
 */
package com.telsalin.sdk.pay.presenter;

import android.content.Context;

import com.telsalin.sdk.model.QueryProductIDEntity;

public interface IPayPresenter {
    /**
     * 下载钱包文件
     */
    void downloadQB(Context context, boolean isRequestPermissionSuccess, String OSSURL);

    /**
     * 查询商品ID
     */
    void queryProductId(Context context, String productID);

    /**
     * 查询钱包状态（是否开启开关，是否下载）
     */
    void queryQBStatus(Context context);

    /**
     * 查询订单ID
     */
    void queryOrderID(Context context, QueryProductIDEntity mQueryProductId, String s);
}

/*
 * View callbacks for four steps, each with a success flag, its result and a message: the open
 * check, a file download, an order id query and a product id query.
 */
package com.telsalin.sdk.pay.view;

import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.File;

public interface IQBControlView {
    void isQBOpen(boolean isOpen, XQBResponseEntity entity, String msg);

    void downloadResult(boolean success, File file, String msg);

    void queryOrderIDResult(boolean success, QueryOrderEntity entity, String msg);

    void queryProductId(boolean success, QueryProductIDEntity entity, String msg);
}

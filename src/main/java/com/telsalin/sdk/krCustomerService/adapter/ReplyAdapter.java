/*
 * Feeds reply records to a list view as two kinds of rows: getItemViewType sorts each record by
 * its type string into 0 or 1, and createViewHolder turns that number into a LifeReplyHolder or a
 * RightReplyHolder.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

import java.util.List;

public class ReplyAdapter  extends BaseAdapterLV {

    public ReplyAdapter(Context context,List listData) {
        super(context,listData);

    }

    /**
     * Must stay 2, because ListView expects every value from getItemViewType to be below this
     * count, and only 0 and 1 are returned.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item is cast to ReplyBean.RecordBean, so the list may hold only those. A match on
        // the first or third decrypted constant gives 0, the second gives 1, and any other type
        // also gives 1.
        if (((ReplyBean.RecordBean) listData.get(position)).getType().equals(StringFog.decrypt(""))) {
            return 0;
        } else if(((ReplyBean.RecordBean) listData.get(position)).getType().equals(StringFog.decrypt(""))) {
            return 1;
        } else if(((ReplyBean.RecordBean) listData.get(position)).getType().equals(StringFog.decrypt(""))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public BaseHolderLV createViewHolder(Context context, ViewGroup parent, Object data, int position, int type) {
        if (type == 0) {
            return new LifeReplyHolder(context, parent,this, position, data);
        }
        return new RightReplyHolder(context, parent,this, position, data);
    }
}

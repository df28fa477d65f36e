/*
 * List adapter for issue entries that builds one IssuesHolder per call, handing it the context,
 * position and DataBean; the type argument is not used.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

import java.util.List;

public class IssuesAdapter extends BaseAdapterLV<IssuesBean.DataBean> {
    public IssuesAdapter(Context context, List<IssuesBean.DataBean> datas) {
        super(context, datas);

    }

    @Override
    public BaseHolderLV<IssuesBean.DataBean> createViewHolder(Context context, ViewGroup parent, IssuesBean.DataBean bean, int position, int type) {
        return new IssuesHolder(context,parent,this,position,bean);
    }
}

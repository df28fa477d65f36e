/*
 * Recycler adapter whose only custom step is building an AddPhotoHolder for each row, passing the
 * view type through; storage and removal come from BaseAdapterRV.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.BaseHolderRV;

import java.util.List;

public class AddPhotoAdapter extends BaseAdapterRV {
    public AddPhotoAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new AddPhotoHolder(context, parent, this, viewType);
    }
}

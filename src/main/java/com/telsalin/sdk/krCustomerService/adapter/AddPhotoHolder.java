/*
 * Grid cell for a picked photo, where each bean is a string. An empty string draws the add-photo
 * placeholder with the delete icon hidden. Any other value is shown as an image with the delete
 * icon visible, and tapping that icon removes the bean from the owning adapter.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.BaseHolderRV;

public class AddPhotoHolder extends BaseHolderRV {

    private ImageView mImageViewDel;
    private ImageView mImageView;
    private ImageView mDelImage;

    public AddPhotoHolder(Context context, ViewGroup parent, BaseAdapterRV adapter, int type) {
        super(context, parent, adapter, type, R.layout.recycler_item_add_photo);
    }

    @Override
    public void onFindViews(View itemView) {
        mImageView = itemView.findViewById(R.id.iv);
        mDelImage = itemView.findViewById(R.id.del_iv);
        mDelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the bean field held by the base holder through the adapter it was built
                // with.
                adapter.remove(bean);
            }
        });
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The empty-string bean is the placeholder slot, so it gets no delete icon.
        if (TextUtils.isEmpty(bean.toString())) {
            Glide.with(context).load(R.drawable.icon_add_photo).into(mImageView);
            mDelImage.setVisibility(View.GONE);
        } else {
            mDelImage.setVisibility(View.VISIBLE);
            // Strings containing the marker are loaded through Glide from the parsed Uri. All
            // others go straight to setImageURI.
            if (bean.toString().contains(StringFog.decrypt(""))) {
                Glide.with(context).load(Uri.parse((String) bean)).into(mImageView);
            } else {
                mImageView.setImageURI(Uri.parse((String) bean));
            }
        }
    }
}

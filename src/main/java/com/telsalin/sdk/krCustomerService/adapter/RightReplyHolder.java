/*
 * Builds one reply row and fills it from a ReplyBean.RecordBean. onCreateView inflates the row
 * layout and keeps its text and image views, and onRefreshView depends on those fields already
 * being set. onRefreshView shows the message text for one record type; for any other type it loads
 * the message string as an image with Glide. Image rows also get a click handler that shows the
 * same image enlarged in a dialog.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

public class RightReplyHolder extends BaseHolderLV {

    private TextView mLeftTextView;
    private ImageView mLeftImageView;
    private RelativeLayout mRelativeLayoutr;
    private ImageView mImageView;
    private ImageView mRightImageView;
    private TextView mRightTextView;
    private TextView mTextView;

    public RightReplyHolder(Context context, ViewGroup parent, BaseAdapterLV adapter, int position, Object data) {
        super(context, parent, adapter, position, data);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // With a null parent, the layout's root layout_* attributes are not applied; the two views
        // bound here are the only ones the holder reads later.
        View view = LayoutInflater.from(context).inflate(R.layout.right, null);
        mRightImageView = view.findViewById(R.id.right_msg_iv);
        mRightTextView = view.findViewById(R.id.right_msg_tv);

        return view;
    }

    @Override
    protected void onRefreshView(Object data, int position) {
        ReplyBean.RecordBean recordBean = (ReplyBean.RecordBean) data;

        // Each branch sets the visibility of both views, so the row shows only what the current
        // record calls for, whatever it displayed before.
        if (recordBean.getType().equals(StringFog.decrypt(""))){
            mRightTextView.setVisibility(View.VISIBLE);
            mRightImageView.setVisibility(View.GONE);
            mRightTextView.setText(recordBean.getMsg());

        }else {
            mRightImageView.setVisibility(View.VISIBLE);
            mRightTextView.setVisibility(View.GONE);
            // The message string is the image source both here and for the enlarged copy opened by
            // loadNormalImg.
            Glide.with(context).load(recordBean.getMsg()).into(mRightImageView);


            loadNormalImg(mRightImageView, recordBean.getMsg());
        }

    }

    /**
     * Setting the click listener replaces any earlier one on the view, so a tap opens the url from
     * the latest refresh. Each tap inflates a fresh dialog layout and creates a new dialog. The
     * window background is made transparent so only the picture shows, and tapping the enlarged
     * picture cancels the dialog.
     */
    private void loadNormalImg(ImageView imageView, final String url) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击以后弹出Dialog 图片放大显示

                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
                final AlertDialog builder = new AlertDialog.Builder(context).create();

                // This local hides the imageView parameter, so the close listener below goes on
                // the enlarged image, not on the row's image.
                final ImageView imageView = dialogView.findViewById(R.id.large_image);

                Glide.with(context).load(url).into(imageView);

                builder.setView(dialogView);
                builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                builder.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.cancel();
                    }
                });
            }
        });


    }
}

/*
 * Chat row for one ReplyBean.RecordBean in the reply list. It draws the record's message either as
 * text or as an image, and shows the record's star rating and name. Tapping the image opens a
 * dialog with a large copy loaded from the same message string. Tapping the rating area opens a
 * rating dialog, and a rating change sends the new star value with the record ID through
 * GoStartAction. On success the star is stored in the record and the adapter is refreshed, so
 * onRefreshView redraws the bar from getStar.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.action.BaseActionKR;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.action.GoStartAction;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

public class LifeReplyHolder extends BaseHolderLV {

    private TextView mLeftTextView;
    private ImageView mLeftImageView;
    private RatingBar mRatingBar;
    private ImageView mImageView;
    private TextView mCsName;
    private TextView mRightTextView;
    private ImageView mRightImageView;
    private TextView mTextView;
    private RelativeLayout mRatingLayout;

    public LifeReplyHolder(Context context, ViewGroup parent, BaseAdapterLV adapter, int position, Object bean) {
        super(context, parent, adapter, position, bean);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // Inflated without a parent; all click listeners are attached here once per row view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.life, null);
        mLeftTextView = inflate.findViewById(R.id.left_msg_tv);
        mRatingLayout = inflate.findViewById(R.id.left_rating_layout);
        mRatingBar = mRatingLayout.findViewById(R.id.left_time_ratingBar);
        mCsName = inflate.findViewById(R.id.left_time_ratingTx);
        mLeftImageView = inflate.findViewById(R.id.left_msg_iv);
        mLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                ImageView largeImage = dialogView.findViewById(R.id.large_image);
                // For image records the message string is the image source, for example a content
                // URI added by the gallery path in ReplyActivity.
                Glide.with(context).load(((ReplyBean.RecordBean) bean).getMsg()).into(largeImage);
                dialog.setView(dialogView);
                // A transparent window background leaves only the large image visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                // Tapping the large image closes the dialog.
                largeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        });
        mRatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rating_bar, null);
                RatingBar ratingBar = dialogView.findViewById(R.id.dialog_time_ratingBar);
                // Each change of the dialog bar sends a request, and fromUser is not checked. The
                // rating is cast to int, so 3.5 is sent as 3, and the dialog stays open
                // afterwards.
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        new GoStartAction((Activity) context).goStart("" + ((ReplyBean.RecordBean) bean)
                                .getID(), (int) rating)
                                .setOnResultListener(new BaseActionKR.OnResultListener() {
                                    @Override
                                    public void OnOssUriResult(Object resp) {
                                        ((ReplyBean.RecordBean) bean).setStar((int) rating);
                                        // The star is set in the record only after the request
                                        // succeeds. notifyDataSetChanged then redraws the row with
                                        // the new value.
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
                alertDialog.setView(dialogView);
                alertDialog.show();
            }
        });
        return inflate;
    }

    @Override
    protected void onRefreshView(Object data, int position) {
        ReplyBean.RecordBean bean = (ReplyBean.RecordBean) data;
        // Records whose type matches the marker are shown as text. All others are treated as
        // images, with the message loaded by Glide.
        if (bean.getType().equals(StringFog.decrypt(""))) {
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftTextView.setText(bean.getMsg());
            mLeftImageView.setVisibility(View.GONE);
        } else {
            mLeftImageView.setVisibility(View.VISIBLE);
            mLeftTextView.setVisibility(View.GONE);
            Glide.with(context).load(bean.getMsg()).into(mLeftImageView);
        }
        int star = bean.getStar();
        // The stored int star is shown on the bar as a float, so 0 draws an empty bar.
        mRatingBar.setRating(star);
        mCsName.setText(bean.getName());
    }
}

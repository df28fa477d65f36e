/*
 * Row for one submitted issue. It shows the issue's answer message and content and opens
 * ReplyActivity for that issue when tapped. Tapping the delete icon asks for confirmation, then
 * runs two chained requests: SessionByPassport fetches a session string, which DelIssuesAction
 * sends with the issue ID. Only a true result removes the bean from the adapter, so a false result
 * leaves the row in place. The context is cast to Activity for both requests, so the holder must
 * be created with an Activity context.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.krCustomerService.action.BaseActionKR;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.action.DelIssuesAction;
import com.telsalin.sdk.krCustomerService.action.SessionByPassport;
import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

public class IssuesHolder extends BaseHolderLV<IssuesBean.DataBean> {


    private TextView mContentTextView;
    private ImageView mImageView;
    private ImageView mDeleteImageView;
    private TextView mTextView;

    public IssuesHolder(Context context, ViewGroup parent, BaseAdapterLV<IssuesBean.DataBean> adapter, int position, IssuesBean.DataBean bean) {
        super(context, parent, adapter, position, bean);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // Listeners are wired once here, when the view is inflated, and later clicks read the
        // holder's bean field.
        View view = LayoutInflater.from(context).inflate(R.layout.issues_item, null);
        mTextView = view.findViewById(R.id.status_tv);
        mDeleteImageView = view.findViewById(R.id.delete_iv);
        mContentTextView = view.findViewById(R.id.content_tv);
        mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has an empty handler, so it only closes the dialog.
                new AlertDialog.Builder(context).setMessage(StringFog.decrypt(""))
                        .setNegativeButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The session string returned here is the first argument of the
                                // delete request.
                                new SessionByPassport((Activity) context).getSessionByPassport().setOnResultListener(new BaseActionKR.OnResultListener() {
                                    @Override
                                    public void OnOssUriResult(Object resp) {
                                        new DelIssuesAction((Activity) context).delIssues((String) resp, bean.getID()).setOnResultListener(new BaseActionKR.OnResultListener() {
                                            @Override
                                            public void OnOssUriResult(Object resp) {
                                                // resp is cast to boolean, so DelIssuesAction must
                                                // deliver a Boolean.
                                                boolean deleted = (boolean) resp;
                                                if (deleted) {
                                                    // Removes the holder's current bean; the row
                                                    // disappears only after the server confirms.
                                                    adapter.remove(IssuesHolder.this.bean);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }).show();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyActivity.class);
                // The ID is turned into a string by concatenation, under the key ReplyActivity
                // reads.
                intent.putExtra(StringFog.decrypt(""), "" + bean.getID());
                context.startActivity(intent);

            }
        });
        return view;
    }


    @Override
    protected void onRefreshView(IssuesBean.DataBean bean, int position) {
        // The status view shows the issue's answer message.
        mTextView.setText(bean.getAns_msg());
        mContentTextView.setText(bean.getContent());
    }
}

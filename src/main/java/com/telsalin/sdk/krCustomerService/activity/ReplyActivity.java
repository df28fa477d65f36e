/*
 * Shows one customer-service question thread and lets the user add text or image replies to it.
 * onCreate reads the question id from the launching Intent, and only when it is present binds the
 * views and requests the question detail. The detail callback parses the JSON into mReplyBean,
 * fills the header text views and creates the ReplyAdapter for the message list. A text reply is
 * posted through ReplyQuestionAction. An image reply first asks for storage permission, opens the
 * gallery with request code 222, uploads the picked file through OSSAction, then posts the upload
 * result as a reply. Both send paths append a RecordBean to mReplyBean's record list and scroll to
 * it, so they rely on the detail request having completed first.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.sdk.android.oss.OSS;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.action.BaseActionKR;
import com.telsalin.sdk.krCustomerService.action.GetQuestionDetailAction;
import com.telsalin.sdk.krCustomerService.action.OSSAction;
import com.telsalin.sdk.krCustomerService.action.ReplyQuestionAction;
import com.telsalin.sdk.krCustomerService.adapter.ReplyAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesTypeBean;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRelativeLayout;
    private ReplyAdapter mAdapter;
    private CharSequence mItem;
    private boolean mIsAddPhoto;
    private View mView;
    private ReplyBean mReplyBean;
    private List<IssuesTypeBean.DataBean> mItems;
    private TextView mContentTV;
    private TextView mContentTypeTV;
    private ListView mRecyclerView;
    private CustomerServiceActivity.FragmentCallBack mFragmentCallBack;
    private TextView mTextView;
    private Button mButton;
    private EditText mEditText;
    private ProgressDialog mLoadingDialog;
    private OSSAction mOSSAction;
    private Button mSendImage;
    private JSONArray mArrayPath;
    private int index;
    private ArrayList<Uri> mLinkedList;
    private ArrayList<String> mStrings;
    private CharSequence[] mCharSequences;
    private int mMaxNumber;
    private boolean mIsSelected;
    private OSSAction mOSSAction1;
    private Button send_button;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String mSessionID;
    private OSS mOss;
    private String mSign;
    private String mId;
    private String mType;
    private float mRating;
    private List<String> mList = new ArrayList<>();
    private List<String> mList1 = new ArrayList<>();
    private File mFile;
    /**
     * Passed to requestPermissions in checkPermission under request code 3.
     */
    private static String[] PERMISSIONS_STORAGE = {
            StringFog.decrypt(""),
            StringFog.decrypt("")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_activity);
        // The extra key has to match the one IssuesHolder uses when it starts this activity, where
        // the issue ID is passed as a string.
        mId = getIntent().getStringExtra(StringFog.decrypt(""));
        // Without an id the layout is shown, but no views are bound, no listeners are set and no
        // request is made.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // initView must run before GetQuestionDetail, because the result callback writes into
        // mContentTV, mContentTypeTV and mRecyclerView.
        initView();
        GetQuestionDetail();
    }

    /**
     * Fetches the question by mId and turns the raw JSON string into mReplyBean. Each field is
     * pulled by key from the string through Utils.getKeyFormJsonString.
     */
    private void GetQuestionDetail() {
        new GetQuestionDetailAction(this).getQuestionDetail(mId).setOnResultListener(new BaseActionKR.OnResultListener() {
            @Override
            public void OnOssUriResult(Object resp) {
                mReplyBean = new ReplyBean();
                String detail = (String) resp;
                String code = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                String queType = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                // record holds the message history as a JSON array string; each element is parsed
                // into one RecordBean.
                String record = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                ArrayList<ReplyBean.RecordBean> recordBeans = new ArrayList<>();
                try {
                    // If record is not a valid JSON array, the JSONException is only logged.
                    // recordBeans then keeps the entries parsed before the failure, or stays
                    // empty, and the list is still shown.
                    JSONArray jsonArray = new JSONArray(record);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                        String recordJson = jsonArray.get(i).toString();
                        String msg = Utils.getKeyFormJsonString(recordJson, StringFog.decrypt(""));
                        String star = Utils.getKeyFormJsonString(recordJson, StringFog.decrypt(""));
                        String name = Utils.getKeyFormJsonString(recordJson, StringFog.decrypt(""));
                        String id = Utils.getKeyFormJsonString(recordJson, StringFog.decrypt(""));
                        String type = Utils.getKeyFormJsonString(recordJson, StringFog.decrypt(""));
                        recordBean.setType(type);
                        // An empty id or star falls back to 0. For example, star "" gives 0, while
                        // star "4" gives 4.
                        recordBean.setID(TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id));
                        recordBean.setName(name);
                        recordBean.setStar(TextUtils.isEmpty(star) ? 0 : Integer.valueOf(star));
                        recordBean.setMsg(msg);
                        recordBeans.add(recordBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ID = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                String queTypeName = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                String content = Utils.getKeyFormJsonString(detail, StringFog.decrypt(""));
                mReplyBean.setCode(code);
                mReplyBean.setQueType(queType);
                mReplyBean.setRecord(recordBeans);
                // Same empty-to-0 rule for the question ID.
                mReplyBean.setID(!TextUtils.isEmpty(ID) ? Integer.valueOf(ID) : 0);
                mReplyBean.setQueTypeName(queTypeName);
                mReplyBean.setContent(content);
                mContentTV.setText(content);
                // The type name is shown between a fixed prefix and suffix.
                mContentTypeTV.setText(StringFog.decrypt("") + queTypeName + StringFog.decrypt(""));
                // A fresh adapter is built on each detail result. It starts with null data and is
                // then given recordBeans, the same list object stored as mReplyBean's record, so
                // later sends append to that list.
                mAdapter = new ReplyAdapter(ReplyActivity.this, null);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setDatas(recordBeans);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mSendImage) {
            checkPermission();
        } else if (v == mRecyclerView || v == mContentTypeTV || v == mContentTV || v == mEditText) {
        } else if (v == mView) {
            finish();
        } else if (v == mButton) {
            // Posts the input text. When the reply succeeds, the record message is read from the
            // input again and the field is then cleared.
            new ReplyQuestionAction(this).replyQuestion(mEditText.getText().toString(), mId).setOnResultListener(new BaseActionKR.OnResultListener() {
                @Override
                public void OnOssUriResult(Object resp) {
                    ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                    // The type value decides, in LifeReplyHolder, whether the row is drawn as text
                    // or as an image.
                    recordBean.setType(StringFog.decrypt(""));
                    recordBean.setMsg(mEditText.getText().toString());
                    mEditText.setText("");
                    // If the detail never arrived, mReplyBean is null: the reply was sent and the
                    // input cleared, but nothing is added to the list.
                    if (mReplyBean == null) return;
                    List<ReplyBean.RecordBean> record = mReplyBean.getRecord();
                    record.add(recordBean);
                    mAdapter.setDatas(record);
                    // Scrolls to the newest row; with 3 records this selects index 2.
                    mRecyclerView.setSelection(record.size() - 1);
                }
            });
        }
    }

    /**
     * send_button and mButton both refer to the R.id.send_button view. Only the image, back and
     * send views get this activity as their click listener.
     */
    private void initView() {
        mSendImage = findViewById(R.id.image);
        mSendImage.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mContentTypeTV = findViewById(R.id.reply_content_type);
        mContentTV = findViewById(R.id.reply_content);
        mEditText = findViewById(R.id.input_content_et);
        mView = findViewById(R.id.back);
        send_button = findViewById(R.id.send_button);
        mView.setOnClickListener(this);
        mButton = findViewById(R.id.send_button);
        mButton.setOnClickListener(this);
        send_button.setText(StringFog.decrypt(""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code openAlbum uses, so only gallery picks are handled here.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A cancelled pick or an empty URI ends here, and nothing is uploaded.
            if (uri == null || uri.toString().equals("")) return;
            OSSAction ossAction = new OSSAction(this);
            ArrayList<String> list = new ArrayList<>();
            list.add(uri.toString());
            // Uploads a one-element list holding the picked URI string. The upload callback then
            // chains the reply request.
            ossAction.init(ReplyActivity.this).uploadFile(list).setOnResultListener(new BaseActionKR.OnResultListener() {
                @Override
                public void OnOssUriResult(Object resp) {
                    // The upload result string is sent as the reply message.
                    new ReplyQuestionAction(ReplyActivity.this).replyQuestion((String) resp, mId).setOnResultListener(new BaseActionKR.OnResultListener() {
                        @Override
                        public void OnOssUriResult(Object resp) {
                            ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                            recordBean.setType(StringFog.decrypt(""));
                            // The local record keeps the picked content URI rather than the
                            // uploaded value, so the row loads the image from the device.
                            recordBean.setMsg(uri.toString());
                            if (mReplyBean == null) return;
                            List<ReplyBean.RecordBean> record = mReplyBean.getRecord();
                            record.add(recordBean);
                            mAdapter.setDatas(record);
                            mRecyclerView.setSelection(record.size() - 1);
                        }
                    });

                }
            });
        }
    }

    /**
     * Requests PERMISSIONS_STORAGE with code 3. The album opens only when the callback reports
     * code 3 and CODE_GRANTED; any other result does nothing.
     */
    private void checkPermission() {
        requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int grantResults) {
                if (requestCode == 3) {
                    if (grantResults == CODE_GRANTED) {
                        openAlbum();
                    }
                }
            }
        }, 3, PERMISSIONS_STORAGE);
    }

    public void openAlbum() {
        // Targets external image media and limits the choice to the two MIME types in the extra.
        // It is launched with code 222, which onActivityResult matches.
        Intent intent = new Intent(StringFog.decrypt(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(StringFog.decrypt(""));
        String[] mimeTypes = {StringFog.decrypt(""), StringFog.decrypt("")};
        intent.putExtra(StringFog.decrypt(""), mimeTypes);
        startActivityForResult(intent, 222);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

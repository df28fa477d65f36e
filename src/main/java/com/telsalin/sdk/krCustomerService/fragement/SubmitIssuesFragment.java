/*
 * Collects an issue report of a type, a description and optional gallery photos, and then submits
 * it. Taps on the type row or the photo grid fetch the issue types through GetIssuesType. That
 * response sets the photo limit and the sign value sent with the report, and the type row also
 * shows the types in a pick dialog. Photo picks pass through a storage permission request and a
 * gallery intent, whose result fills the tapped grid slot and the upload list. Submitting chains
 * asynchronous steps: an optional OSSAction upload, then a session lookup, then
 * SubmitIssuesAction, after which the host callback runs and the form resets.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSS;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.action.BaseActionKR;
import com.telsalin.sdk.krCustomerService.action.GetIssuesType;
import com.telsalin.sdk.krCustomerService.action.OSSAction;
import com.telsalin.sdk.krCustomerService.action.SessionByPassport;
import com.telsalin.sdk.krCustomerService.action.SubmitIssuesAction;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.adapter.AddPhotoAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SubmitIssuesFragment extends BaseFragment {

    private static final String TAG = StringFog.decrypt("");

    /**
     * Items shown by the photo grid, where an empty string marks the add-photo slot, so after a
     * reset it holds a single empty entry.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * URIs of picked photos handed to OSSAction on submit; a non-empty list is what selects the
     * upload branch in submitIssuesBut.
     */
    private List<String> mUploadList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private AddPhotoAdapter mAdapter;
    private RelativeLayout mRelativeLayout;
    private TextView mTextView;
    private TextView tv_issues_type;
    private EditText mEditText;
    private Button mButton;
    /**
     * Adapter position of the last tapped grid item, read later in onActivityResult to choose
     * which entry the picked photo replaces.
     */
    private int mPosition;

    /**
     * Labels for the type dialog, built in the same order as typeArray so the dialog's `which`
     * index addresses both.
     */
    private CharSequence[] mCharSequences;
    private CharSequence mItem;
    /**
     * Set once a type is picked in the dialog; submitIssuesBut refuses to proceed while it is
     * false.
     */
    private boolean mIsSelected;

    private ArrayList<Uri> mLinkedList;
    private String mArrayPath;
    /**
     * Stays -1 until an issue-type response arrives, and becomes 0 when that response carries no
     * number; -1 is what makes a grid tap fetch the types first.
     */
    private int mMaxNumber = -1;//最多选择几张图片
    private File mFile;
    private int index;
    private volatile Map<String, Boolean> map;

    private String mSessionID;
    private OSS mOss;
    private OSSAction mOSSAction;
    private List<IssuesTypeBean.DataBean> mItems;
    private String mType;
    /**
     * Sign value from the most recent issue-type response, passed unchanged to SubmitIssuesAction.
     */
    private String mSign;

    private Button submit_issues_fragment_bt;

    private IssuesTypeBean mIssuesTypeBean;

    /**
     * Host hook run after a submission; the form reset happens only when it is set.
     */
    private CustomerServiceActivity.FragmentCallBack mFragmentCallBack;

    private ProgressDialog mLoadingDialog;
    private boolean mIsAddPhoto;//是否是加号item

    /**
     * Permissions requested through the host activity before the gallery is opened.
     */
    private static String[] PERMISSIONS_STORAGE = {StringFog.decrypt(""),
            StringFog.decrypt("")};

    /**
     * Wires grid taps, the type row and the submit button; showDefaultListView runs first so the
     * grid starts with one add slot, and it needs mAdapter and mEditText from initView.
     */
    @Override
    protected void initData() {

        showDefaultListView();

        mAdapter.setOnClickListener(new BaseAdapterRV.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position, Object item) {
                // Stored before any asynchronous work so the gallery result, which arrives much
                // later, knows which slot it fills.
                mPosition = position;
                // Captured at tap time, so it describes the slot that the pending gallery result
                // will fill.
                mIsAddPhoto = TextUtils.isEmpty(item.toString());//是否是加号item
                // Once the limit is known, later taps skip the network call and go straight to the
                // permission request.
                if (mMaxNumber != -1) {
                    checkPermission();
                    return;
                }

                // First tap only: fetch the types to learn the photo limit and sign; the type list
                // is stored in mIssuesTypeBean but not shown.
                new GetIssuesType(getActivity()).getIssuesType().setOnResultListener(new BaseActionKR.OnResultListener<String>() {
                    @Override
                    public void OnOssUriResult(String jsonString) {
                        mIssuesTypeBean = new IssuesTypeBean();
                        mIssuesTypeBean.setCode(Utils.getKeyFormJsonString(jsonString, StringFog.decrypt("")));
                        String typesJson = Utils.getKeyFormJsonString(jsonString, StringFog.decrypt(""));
                        ArrayList<IssuesTypeBean.DataBean> dataBeans = new ArrayList<>();
                        // A malformed array is only logged; entries parsed before the failure stay
                        // in dataBeans.
                        try {
                            JSONArray jsonArray = new JSONArray(typesJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                IssuesTypeBean.DataBean bean = new IssuesTypeBean.DataBean();
                                String json = jsonArray.get(i).toString();
                                String msg = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));
                                bean.setType(Utils.getKeyFormJsonString(json, StringFog.decrypt("")));
                                bean.setTypeMsg(msg);
                                dataBeans.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mIssuesTypeBean.setData(dataBeans);
                        mIssuesTypeBean.setSign(Utils.getKeyFormJsonString(jsonString, StringFog.decrypt("")));
                        String number = Utils.getKeyFormJsonString(jsonString, StringFog.decrypt(""));
                        // A missing number leaves the limit at 0; a value of "3" gives mMaxNumber
                        // 3, allowing three photos.
                        int maxNumber = 0;
                        if (!TextUtils.isEmpty(number)) {
                            maxNumber = Integer.valueOf(number);
                        }
                        mIssuesTypeBean.setNumber(maxNumber);
                        mSign = mIssuesTypeBean.getSign();
                        mMaxNumber = mIssuesTypeBean.getNumber();
                        // Runs after mMaxNumber is stored, so onActivityResult compares against
                        // the fetched limit.
                        checkPermission();
                    }
                });
            }
        });

        // Every tap on the type row fetches the types again and builds a fresh dialog from them.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetIssuesType(getActivity()).getIssuesType().setOnResultListener(new BaseActionKR.OnResultListener<String>() {
                    @Override
                    public void OnOssUriResult(String jsonString) {
                        IssuesTypeBean issuesTypeBean = new IssuesTypeBean();
                        issuesTypeBean.setCode(Utils.getKeyFormJsonString(jsonString, StringFog.decrypt("")));
                        String typesJson = Utils.getKeyFormJsonString(jsonString, StringFog.decrypt(""));
                        ArrayList<IssuesTypeBean.DataBean> dataBeans = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(typesJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                IssuesTypeBean.DataBean bean = new IssuesTypeBean.DataBean();
                                String data = jsonArray.get(i).toString();
                                String msg = Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                                bean.setType(Utils.getKeyFormJsonString(data, StringFog.decrypt("")));
                                bean.setTypeMsg(msg);
                                dataBeans.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        issuesTypeBean.setData(dataBeans);
                        issuesTypeBean.setSign(Utils.getKeyFormJsonString(jsonString, StringFog.decrypt("")));
                        String number = Utils.getKeyFormJsonString(jsonString, StringFog.decrypt(""));
                        int maxNumber = 0;
                        if (!TextUtils.isEmpty(number)) {
                            maxNumber = Integer.valueOf(number);
                        }
                        issuesTypeBean.setNumber(maxNumber);
                        // Also refreshes sign and limit, so a later grid tap no longer needs its
                        // own fetch.
                        mSign = issuesTypeBean.getSign();
                        mMaxNumber = issuesTypeBean.getNumber();
                        final List<IssuesTypeBean.DataBean> types = issuesTypeBean.getData();
                        // An empty or missing type list shows no dialog and leaves any earlier
                        // selection as it was.
                        if (types != null && types.size() > 0) {
                            // Kept final so the dialog listener can map the picked index back to
                            // its bean.
                            final IssuesTypeBean.DataBean[] typeArray = types.toArray(new IssuesTypeBean.DataBean[types.size()]);
                            mCharSequences = new CharSequence[typeArray.length];
                            for (int i = 0; i < typeArray.length; i++) {
                                mCharSequences[i] = typeArray[i].getTypeMsg();
                            }
                            if (mCharSequences != null && mCharSequences.length > 0) {
                                new AlertDialog.Builder(getContext()).setItems(mCharSequences, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Records the type code for submission and shows the
                                        // chosen label in mTextView.
                                        mIsSelected = true;
                                        IssuesTypeBean.DataBean dataBean = typeArray[which];
                                        mType = dataBean.getType();
                                        mItem = mCharSequences[which];
                                        mTextView.setText(mItem);
                                    }
                                }).show();
                            }
                        }
                    }
                });
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIssuesBut();
            }
        });


    }

    /**
     * Checks the type and description, then runs each network step inside the previous step's
     * listener, so mArrayPath and the session ID exist before SubmitIssuesAction is called.
     */
    private void submitIssuesBut() {
        // No type picked: show a toast and stop.
        if (!mIsSelected) {
            Toast.makeText(getContext(), StringFog.decrypt(""), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty description also stops with a toast.
        if (TextUtils.isEmpty(mEditText.getText())) {
            Toast.makeText(getContext(), StringFog.decrypt(""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUploadList != null && mUploadList.size() > 0) {
            if (mUploadList != null) {
                // The upload result is cast to String and stored as the photo path value sent with
                // the report.
                new OSSAction(getActivity()).init(getActivity()).uploadFile(mUploadList).setOnResultListener(new BaseActionKR.OnResultListener() {
                    @Override
                    public void OnOssUriResult(Object o) {
                        mArrayPath = (String) o;
                        new SessionByPassport(getActivity()).getSessionByPassport().setOnResultListener(new BaseActionKR.OnResultListener() {
                            @Override
                            public void OnOssUriResult(Object o) {
                                String sessionID = (String) o;
                                // The description is read when this step runs, not when the button
                                // was tapped, so edits made during the upload are included.
                                new SubmitIssuesAction(getActivity()).submitIssues(sessionID, mEditText.getText().toString(), mArrayPath, mType, mSign).setOnResultListener(new BaseActionKR.OnResultListener<String>() {
                                    @Override
                                    public void OnOssUriResult(String object) {
                                        // Without a callback nothing resets and the form keeps its
                                        // content.
                                        if (mFragmentCallBack != null) {
                                            mFragmentCallBack.callback(null);
                                            showDefaultListView();
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }

        } else {
            // No photos: skip the upload and send an empty path value.
            new SessionByPassport(getActivity()).getSessionByPassport().setOnResultListener(new BaseActionKR.OnResultListener() {
                @Override
                public void OnOssUriResult(Object o) {
                    String sessionID = (String) o;
                    new SubmitIssuesAction(getActivity()).submitIssues(sessionID, mEditText.getText().toString(), "", mType, mSign).setOnResultListener(new BaseActionKR.OnResultListener<String>() {
                        @Override
                        public void OnOssUriResult(String object) {
                            if (mFragmentCallBack != null) {
                                mFragmentCallBack.callback(null);
                                showDefaultListView();
                            }
                        }
                    });

                }
            });
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.submit_issues_fragment;
    }

    /**
     * Binds the views and sets up a three-column grid whose adapter starts with no data until
     * showDefaultListView fills it.
     */
    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.submit_issues_fragment_rv);
        submit_issues_fragment_bt = view.findViewById(R.id.submit_issues_fragment_bt);
        mRelativeLayout = view.findViewById(R.id.submit_issues_fragment_rl);
        mEditText = view.findViewById(R.id.submit_issues_fragment_et);
        mTextView = view.findViewById(R.id.submit_issues_fragment_tv);
        tv_issues_type = view.findViewById(R.id.tv_issues_type);
        // Same view id as submit_issues_fragment_bt, so the text set below and the click listener
        // from initData act on one button.
        mButton = view.findViewById(R.id.submit_issues_fragment_bt);
        mAdapter = new AddPhotoAdapter(getContext(), null);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        submit_issues_fragment_bt.setText(StringFog.decrypt(""));
        mEditText.setText(StringFog.decrypt(""));
        tv_issues_type.setText(StringFog.decrypt(""));
        mTextView.setText(StringFog.decrypt(""));
    }

    /**
     * Handles only the gallery request code 222 from openAlbum; other codes and cancelled picks
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 222: //访问系统相册
                if (resultCode == Activity.RESULT_OK) {

                    Uri uri = data.getData();
                    // A null or empty URI is ignored and the grid stays as it was.
                    if (uri != null && !uri.toString().equals("")) {
                        // The tapped grid slot now shows the picked photo, whether it was the add
                        // slot or an existing photo.
                        mList.set(mPosition, uri.toString());
                        // A pick on the add slot appends a new upload entry, while a pick on an
                        // existing photo overwrites the upload entry at the tapped position.
                        if (mIsAddPhoto) {
                            mUploadList.add(uri.toString());
                        } else {//换掉的图片不再上传
                            mUploadList.set(mPosition, uri.toString());
                        }
                        // With a limit of 3 the grid goes [""] → ["u1",""] → ["u1","u2",""] →
                        // ["u1","u2","u3"], the last pick bringing no new add slot; with a limit
                        // of 0 the first pick fills the only slot and no add slot returns.
                        if (mIsAddPhoto && mList.size() < mMaxNumber) {//是加号Item 并且 小于最大数量 才可添加
                            mList.add("");
                        }
                        mAdapter.setDatas(mList);
                    }
                }
                break;
            default:
        }
    }

    /**
     * The host must be a BaseActivity or the cast fails; the gallery opens only when the callback
     * reports request code 2 as granted, and a denial does nothing.
     */
    private void checkPermission() {
        ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int grantResult) {
                if (requestCode == 2 && grantResult == BaseActivity.CODE_GRANTED) {
                    openAlbum();
                }
            }
        }, 2, PERMISSIONS_STORAGE);
    }

    /**
     * Starts the picker over external images with request code 222, which onActivityResult matches
     * to take the chosen URI.
     */
    public void openAlbum() {
        Intent intent = new Intent(StringFog.decrypt(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(StringFog.decrypt(""));
        String[] mimeTypes = {StringFog.decrypt(""), StringFog.decrypt("")};
        intent.putExtra(StringFog.decrypt(""), mimeTypes);
        startActivityForResult(intent, 222);
    }

    /**
     * Used at start-up and after each submission: empties both lists, leaves one add slot and
     * clears the description, while the chosen type stays as it was.
     */
    private void showDefaultListView() {
        mList.clear();
        mUploadList.clear();
        mList.add("");
        mEditText.setText("");
        mAdapter.setDatas(mList);
    }

    /**
     * Stores the hook run after a submission; it can be set or replaced at any time before the
     * submit result arrives.
     */
    public void setCallback(CustomerServiceActivity.FragmentCallBack callBack) {
        mFragmentCallBack = callBack;
    }


}

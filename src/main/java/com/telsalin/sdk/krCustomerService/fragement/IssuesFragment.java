/*
 * Shows a paged list of issues with pull-to-refresh and pull-up loading. onActivityCreated starts
 * the first load through getSessionByPassport, and both gestures call refresh with a page number.
 * refresh asks RefreshIssuesAction for that page and parses the JSON reply field by field into
 * IssuesBean.DataBean items. mPageNumber and mList are shared across calls: the page number is
 * taken from each response, and the list is either reset on page 1 or extended, then handed to
 * issuesAdapter. Error and parse-failure paths stop both refresh indicators without touching the
 * list.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.action.BaseActionKR;
import com.telsalin.sdk.krCustomerService.action.RefreshIssuesAction;
import com.telsalin.sdk.krCustomerService.adapter.IssuesAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IssuesFragment extends BaseFragment {
    private String mSessionID;
    private TextView mTextView;
    private ProgressDialog mLoadingDialog;
    private ListView mListView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page number reported in a response, starting at 1. The first load asks for this value
     * and load-more asks for one past it.
     */
    private int mPageNumber = 1;
    private IssuesAdapter issuesAdapter;
    private List<IssuesBean.DataBean> mList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        mListView = view.findViewById(R.id.issues_lv);
        mTextView = view.findViewById(R.id.content_tv);
        refreshLayout = view.findViewById(R.id.issues_srv);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more runs only when the user pulls up, not automatically when the end of the list
        // is reached.
        refreshLayout.setEnableAutoLoadMore(false);

        // Starts with no data; rows appear once refresh hands mList to setDatas.
        issuesAdapter = new IssuesAdapter(getContext(), null);
        mListView.setAdapter(issuesAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, pulling up requests page 3, while pulling down
                // always restarts at page 1.
                refresh(mPageNumber + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(1);
            }
        });
        // No load-more gesture is offered while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.issues_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches one page and merges it into mList. The requested page is only sent to the server;
     * how the list changes depends on the page number in the reply.
     */
    private void refresh(int page) {
        RefreshIssuesAction refreshIssuesAction = new RefreshIssuesAction(getActivity());
        refreshIssuesAction.getQuestionList(page).setOnTwoResultListener(new BaseActionKR.OnTwoResultListener() {
            @Override
            public void OnResultSuccess(Object success) {
                String json = (String) success;
                // An empty reply string leaves the list, mPageNumber and both indicators
                // untouched.
                if (!TextUtils.isEmpty(json)) {

                    IssuesBean issuesBean = new IssuesBean();

                    // Top-level fields are read as strings by key through
                    // Utils.getKeyFormJsonString. The data field is itself JSON array text, which
                    // is parsed below.
                    String codes = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));
                    String pagenumbers = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));
                    String dataList = Utils.getKeyFormJsonString(json, StringFog.decrypt(""));

                    issuesBean.setCode(codes);
                    issuesBean.setPageNumber(pagenumbers);

                    List<IssuesBean.DataBean> dataBeans = new ArrayList<IssuesBean.DataBean>();
                    try {

                        JSONArray jsonArray = new JSONArray(dataList);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            IssuesBean.DataBean dataBean = new IssuesBean.DataBean();
                            // Each element is turned back into JSON text so the same key lookup
                            // can pull out each field.
                            String data = jsonArray.get(i).toString();
                            String servercode= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String passport= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String roleid= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String qus_type= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String packagename= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String ans_msg= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String id= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String ans_status= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String gamecode= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));
                            String content= Utils.getKeyFormJsonString(data, StringFog.decrypt(""));


                            dataBean.setServercode(servercode);
                            dataBean.setPassport(passport);
                            dataBean.setRoleid(roleid);
                            dataBean.setQus_type(qus_type);
                            dataBean.setPackagename(packagename);
                            dataBean.setAns_msg(ans_msg);

                            // An empty id or ans_status becomes 0; any other text must be a
                            // decimal integer for Integer.valueOf.
                            dataBean.setID(TextUtils.isEmpty(id)?0:Integer.valueOf(id));
                            dataBean.setAns_status(TextUtils.isEmpty(ans_status)?0:Integer.valueOf(ans_status));
                            dataBean.setGamecode(gamecode);
                            dataBean.setContent(content);

                            dataBeans.add(dataBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        return;
                    }

                    issuesBean.setData(dataBeans);

                    // The page number comes from the response, not the request, and
                    // Integer.parseInt needs it to be numeric. Example: a reply for page 1 clears
                    // mList and refills it. Page 3 with an empty data array switches the footer to
                    // no-more-data and adds nothing. Page 3 with 10 items appends them, and the
                    // next pull-up asks for page 4.
                    mPageNumber = Integer.parseInt(issuesBean.getPageNumber());
                    if (mPageNumber == 1) {
                        mList.clear();
                    } else if (issuesBean.getData().isEmpty()) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    mList.addAll(issuesBean.getData());
                    // The same mList object is passed every time, so the adapter receives the full
                    // accumulated list, not just the new page.
                    issuesAdapter.setDatas(mList);

                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();

                }

            }


            @Override
            public void OnResultError(Object o) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs the first load once the host activity exists, asking for the current mPageNumber, which
     * is 1 on a new instance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getSessionByPassport();
    }

    /**
     * Reloads the page held in mPageNumber through refresh; no session or passport value is read
     * here.
     */
    public void getSessionByPassport() {
        refresh(mPageNumber);
    }


}

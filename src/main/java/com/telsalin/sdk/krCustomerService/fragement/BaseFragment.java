/*
 * Base for fragments that build their view in a fixed order. onCreateView inflates the subclass's
 * layout, then calls initView to bind widgets and initData to fill them, so initData can use views
 * found in initView. mContext is set in onAttach, which runs before onCreateView, so both hooks
 * can read it.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telsalin.sdk.StringFog;

public abstract class BaseFragment extends Fragment {

    public Context mContext;
    private ListView webViewFragment;
    private String mPageType;
    private View view;
    private static String mKey = StringFog.decrypt("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutID();

    protected abstract void initData();


    /**
     * The page type is always kept in the field. It is written into the arguments bundle, under a
     * decrypted key, only when arguments were already set; otherwise no bundle is created.
     */
    public void updateArguments(String pageType) {
        mPageType = pageType;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(StringFog.decrypt(""), pageType);

        }
    }

}

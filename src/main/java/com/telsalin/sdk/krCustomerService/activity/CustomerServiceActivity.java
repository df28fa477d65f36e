/*
 * Hosts the native support screen: a ViewPager of three pages (a web page, an issue-submission
 * form and an issue list) linked to a SlidingTabLayout, opening on the submission form. Before the
 * pages are built, it sets the shared KFKRConfig.REQUEST_TYPE according to whether the player has
 * both a server code and a role id; the submit and reply actions send that value later. When the
 * submission fragment reports back through FragmentCallBack, the activity moves to the list page
 * and has the list fetch a new session.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.R;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.KFKRConfig;
import com.telsalin.sdk.krCustomerService.adapter.ViewPagerAdapter;
import com.telsalin.sdk.krCustomerService.fragement.IssuesFragment;
import com.telsalin.sdk.krCustomerService.fragement.SubmitIssuesFragment;
import com.telsalin.sdk.krCustomerService.fragement.WebFragment;
import com.telsalin.sdk.krCustomerService.view.SlidingTabLayout;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.ArrayList;

public class CustomerServiceActivity extends BaseActivity {
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_activity);
        // finish() does not return from onCreate, so with no uid the rest of setup still runs
        // before the activity closes.
        if (TextUtils.isEmpty(UserInfoEntity.getUid())) {
            finish();
        }

        // Both values must be non-empty to take the first branch; a role id without a server code
        // falls into else.
        if (!TextUtils.isEmpty(UserInfoEntity.getServerCode()) && !TextUtils.isEmpty(UserInfoEntity.getRoleId())) {
            KFKRConfig.REQUEST_TYPE = StringFog.decrypt("");
        } else {
            KFKRConfig.REQUEST_TYPE = StringFog.decrypt("");
        }

        SlidingTabLayout tabLayout = findViewById(R.id.customer_service_stl);
        final ViewPager viewPager = findViewById(R.id.customer_service_vp);

        WebFragment webFragment = new WebFragment();
        final SubmitIssuesFragment submitIssuesFragment = new SubmitIssuesFragment();
        final IssuesFragment issuesFragment = new IssuesFragment();
        // The order of insertion fixes the page indices 0, 1 and 2, which setCurrentItem(1), the
        // callback's setCurrentItem(2) and the order of the three tab titles all depend on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(webFragment);
        fragments.add(submitIssuesFragment);
        fragments.add(issuesFragment);


        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(1);

        tabLayout.setTextSelectColor(Color.parseColor(StringFog.decrypt("")));
        tabLayout.setTextUnselectColor(Color.parseColor(StringFog.decrypt("")));
        tabLayout.setIndicatorColor(Color.parseColor(StringFog.decrypt("")));
        tabLayout.setTabSpaceEqual(true);
        // The title array must have one entry per fragment, in the same order.
        tabLayout.setViewPager(viewPager, new String[]{StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt("")});

        submitIssuesFragment.setCallback(new FragmentCallBack() {
            @Override
            public void callback(Object obj) {
                // The switch to the list page happens before its session refresh; the object
                // passed back is not used.
                viewPager.setCurrentItem(2);
                issuesFragment.getSessionByPassport();
            }
        });
    }

    /**
     * Lets a fragment notify the hosting activity; here only SubmitIssuesFragment is given an
     * implementation.
     */
    public interface FragmentCallBack {
        void callback(Object obj);
    }

}

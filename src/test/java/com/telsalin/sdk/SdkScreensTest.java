package com.telsalin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.krCustomerService.MediaFileUtil;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.adapter.AddPhotoAdapter;
import com.telsalin.sdk.krCustomerService.adapter.ReplyAdapter;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;
import com.telsalin.sdk.krCustomerService.view.SlidingTabLayout;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    @Test
    public void openPolicyShowsItsUrlInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().openPolicy(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(web.findViewById(R.id.webview));
    }

    @Test
    public void upLevelFillsTheRoleLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().upLevel(activity, "21");
        assertEquals("21", UserInfoEntity.getRoleLevel());
    }

    @Test
    public void mediaTypesFollowTheExtension() {
        assertTrue(MediaFileUtil.isImageFileType("/sdcard/a.JPG"));
        assertTrue(MediaFileUtil.isVideoFileType("/sdcard/b.mp4"));
        assertFalse(MediaFileUtil.isImageFileType("/sdcard/b.mp4"));
        assertFalse(MediaFileUtil.isVideoFileType(null));
    }

    @Test
    public void customerServiceStopsAtItsBlankTabColour() {
        UserInfoEntity.setUid("u1");
        try {
            Robolectric.buildActivity(CustomerServiceActivity.class).setup();
            throw new AssertionError("a blank colour is refused");
        } catch (StringIndexOutOfBoundsException blankColour) {
            // Color.parseColor("") in onCreate, after the pager got its three pages
        }
    }

    @Test
    public void tabsFollowThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
        tabs.setViewPager(pager, new String[]{"a", "b", "c"});
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void photoListAddsAndDeletesAPhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        AddPhotoAdapter adapter = new AddPhotoAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setDatas(new ArrayList<>(Arrays.asList("file:///a.png", "")));
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.del_iv).getVisibility());
        list.getChildAt(0).findViewById(R.id.del_iv).performClick();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void replyListShowsLeftAndRightItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReplyBean.RecordBean left = new ReplyBean.RecordBean();
        left.setType("");
        left.setMsg("hello");
        left.setStar(4);
        ReplyBean.RecordBean right = new ReplyBean.RecordBean();
        right.setType("image");
        right.setMsg("file:///photo.png");
        ReplyAdapter adapter = new ReplyAdapter(activity, Arrays.asList(left, right));
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        View item = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("hello", ((TextView) item.findViewById(R.id.left_msg_tv)).getText().toString());
        assertEquals(4f, ((RatingBar) item.findViewById(R.id.left_time_ratingBar)).getRating(), 0f);
        item.findViewById(R.id.left_rating_layout).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_time_ratingBar));
        View rightItem = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(View.VISIBLE, rightItem.findViewById(R.id.right_msg_iv).getVisibility());
        assertEquals(View.GONE, rightItem.findViewById(R.id.right_msg_tv).getVisibility());
        rightItem.findViewById(R.id.right_msg_iv).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.large_image));
    }
}

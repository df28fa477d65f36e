/*
 * Drives the SDK's screens, adapters and helpers under Robolectric. Each test builds either a bare
 * host Activity or the screen itself with setup(), which runs it through create, start and resume.
 * Most tests then act through the views, by performClick or by calling a callback the screen
 * registered. They read the outcome from Robolectric's shadows: the next started intent, the
 * latest dialog, the registered receivers or isFinishing. Some tests set static state, such as
 * UserInfoEntity's uid and role level and the Facebook listener, and nothing here resets it, so a
 * test that depends on it sets it first.
 */
package com.telsalin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.PackCheckUtil;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.MediaFileUtil;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;
import com.telsalin.sdk.krCustomerService.adapter.AddPhotoAdapter;
import com.telsalin.sdk.krCustomerService.adapter.IssuesAdapter;
import com.telsalin.sdk.krCustomerService.adapter.ReplyAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;
import com.telsalin.sdk.krCustomerService.view.SlidingTabLayout;
import com.telsalin.sdk.listener.HLFacebookLoginListenerManager;
import com.telsalin.sdk.login.view.HLFacebookLinkActivity;
import com.telsalin.sdk.model.FBLoginBean;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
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
        // getNextStartedActivity pops the intent that openPolicy passed to startActivity, so it
        // can be read only once. Launching WebViewActivity with that same intent lets the screen
        // read whatever openPolicy put into it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(web.findViewById(R.id.webview));
    }

    @Test
    public void permissionsAreDeniedWhenAnyOneIsRefused() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A one-slot array lets the lambda write the result back; -1 stays if the callback never
        // runs.
        int[] status = {-1};
        String[] asked = {"a", "b"};
        activity.requestPermissions((requestCode, code) -> status[0] = code, 7, asked);
        // The result is fed in directly with request code 7, the code used in the request, giving
        // one grant and one denial. That single denial is expected to make the whole request
        // CODE_DENIED.
        activity.onRequestPermissionsResult(7, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(BaseActivity.CODE_DENIED, status[0]);
    }

    @Test
    public void packCheckLetsGoOfItsReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counting the application's receivers before the call keeps the check independent of
        // receivers that other code registered. register returns the util, so unRegister is
        // chained on the same instance, and an equal count means it removed what register added.
        int before = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
        PackCheckUtil.getInstance().register(activity).unRegister(activity);
        assertEquals(before, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void upLevelFillsTheRoleLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().upLevel(activity, "21");
        // upLevel is expected to keep the level in UserInfoEntity's static state, read back as the
        // same string.
        assertEquals("21", UserInfoEntity.getRoleLevel());
    }

    @Test
    public void mediaTypesFollowTheExtension() {
        // Upper-case .JPG is expected to count as an image, so the extension match ignores case,
        // and a null path gives false rather than an exception.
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
        // The test treats child 2 of the layout as the third tab. Clicking it must move the pager
        // to page 2, and moving the pager to page 1 must move the tab back, which checks the link
        // in both directions.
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
        // Measuring and laying out by hand runs the layout pass, so the two rows exist as children
        // before getChildAt reads them.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        // Only the first row is expected to show a delete icon. Clicking it drops that entry,
        // which leaves one item.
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
        // The record of type image is expected to use view type 1, the right-hand layout, and the
        // other record view type 0, the left-hand one.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        View item = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("hello", ((TextView) item.findViewById(R.id.left_msg_tv)).getText().toString());
        // A delta of 0 demands exactly the 4 stars that were set.
        assertEquals(4f, ((RatingBar) item.findViewById(R.id.left_time_ratingBar)).getRating(), 0f);
        item.findViewById(R.id.left_rating_layout).performClick();
        // Clicking the rating area is expected to open a dialog with its own rating bar;
        // getLatestDialog returns the most recent dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_time_ratingBar));
        View rightItem = adapter.getView(1, null, new FrameLayout(activity));
        // An image record shows the picture view and hides the text view; tapping the picture then
        // opens a dialog holding the large image.
        assertEquals(View.VISIBLE, rightItem.findViewById(R.id.right_msg_iv).getVisibility());
        assertEquals(View.GONE, rightItem.findViewById(R.id.right_msg_tv).getVisibility());
        rightItem.findViewById(R.id.right_msg_iv).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.large_image));
    }

    @Test
    public void issueListOpensTheRepliesOfAnIssue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IssuesBean.DataBean issue = new IssuesBean.DataBean();
        issue.setID(12);
        issue.setContent("lost item");
        issue.setAns_msg("answered");
        IssuesAdapter adapter = new IssuesAdapter(activity, new ArrayList<>(Arrays.asList(issue)));
        View item = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("lost item", ((TextView) item.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("answered", ((TextView) item.findViewById(R.id.status_tv)).getText().toString());
        item.findViewById(R.id.delete_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clicking the row itself, not its delete icon, is expected to start ReplyActivity with
        // the issue ID 12 carried as the string "12".
        item.performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals("12", reply.getStringExtra(""));
        // Building ReplyActivity from that intent checks that the reply screen starts with it; its
        // back view must then finish it.
        ReplyActivity replies = Robolectric.buildActivity(ReplyActivity.class, reply).setup().get();
        assertTrue(replies.findViewById(R.id.recycler_view) instanceof ListView);
        replies.findViewById(R.id.back).performClick();
        assertTrue(replies.isFinishing());
    }

    @Test
    public void webCustomerServiceHandsThePickedFileToThePage() {
        com.telsalin.sdk.cs.LQCSActivity cs = Robolectric.buildActivity(com.telsalin.sdk.cs.LQCSActivity.class).setup().get();
        WebView web = cs.findViewById(R.id.webview);
        // The outer array holds the callback's Uri array so the lambda can assign it.
        Uri[][] picked = new Uri[1][];
        // With null chooser params, the client is expected to start a picker for a result under
        // OPEN_FILE_CODE.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(cs).getNextStartedActivityForResult();
        assertEquals(com.telsalin.sdk.cs.LQCSActivity.OPEN_FILE_CODE, chooser.requestCode);
        Uri photo = Uri.parse("file:///photo.png");
        // receiveResult delivers RESULT_OK with the photo Uri to the activity under the chooser's
        // request code. The activity must pass that Uri on to the page's callback as the first
        // element.
        shadowOf(cs).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void customerServicePagesOpenOnlyBrowsableLinksAndOutliveALinkNoAppTakes() throws Exception {
        UserInfoEntity.setUid("");
        Activity cs = Robolectric.buildActivity(com.telsalin.sdk.cs.LQCSActivity.class).setup().get();
        Activity kr = Robolectric.buildActivity(com.telsalin.sdk.krCustomerService.activity.LQCSActivity.class).setup().get();
        // Both customer-service screens get the same link through their JavaScript interface, and
        // each must start an intent in the browsable category.
        for (Activity page : Arrays.asList(cs, kr)) {
            androidkf(page, "https://example.com/help");
            assertTrue(shadowOf(page).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        }
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the second loop checks that each screen finishes instead
        // of crashing. It must run after the first loop, whose launches would otherwise throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity page : Arrays.asList(cs, kr)) {
            androidkf(page, "https://example.com/help");
            assertTrue(page.isFinishing());
        }
    }

    /**
     * Calls the page's JavaScript method the way the web page would. Reflection is used because
     * the interface object's class is not imported here, and setAccessible lets invoke reach a
     * public method of a class that may not itself be public.
     */
    private static void androidkf(Activity page, String url) throws Exception {
        Object js = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("");
        Method call = js.getClass().getMethod("androidkf", String.class);
        call.setAccessible(true);
        call.invoke(js, url);
    }

    @Test
    public void facebookLinkOpensTheBrowserAndHandsBackItsToken() {
        // Launching with no data is expected to open the browser with ACTION_VIEW and finish at
        // once.
        ActivityController<HLFacebookLinkActivity> link = Robolectric.buildActivity(HLFacebookLinkActivity.class).setup();
        assertEquals(Intent.ACTION_VIEW, shadowOf(link.get()).getNextStartedActivity().getAction());
        assertTrue(link.get().isFinishing());
        FBLoginBean[] result = new FBLoginBean[1];
        // The listener is set before the return launch so the token has somewhere to go. If the
        // error callback runs instead, result[0] stays null and getToken fails the test.
        HLFacebookLoginListenerManager.setHLFacebookLoginListener(new HLFacebookLoginListenerManager.HLFacebookLoginListener() {
            @Override
            public void onFbTokenResult(FBLoginBean bean) {
                result[0] = bean;
            }

            @Override
            public void onFbTokenResultError(String msg) {
            }
        });
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://link?=tok"));
        // The second launch carries the fb link back in; destroy ends that launch once the token
        // has been handed over.
        Robolectric.buildActivity(HLFacebookLinkActivity.class, back).setup().destroy();
        assertEquals("tok", result[0].getToken());
    }
}

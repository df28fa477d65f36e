/*
 * Robolectric tests of SDK paths that depend on outside services in failing or missing states:
 * Play billing with no service, a download whose stream breaks midway, and an issue list refresh.
 * Each test builds a bare activity or fragment host and checks only what a caller sees: callbacks,
 * returned values, files on disk and adapter contents.
 */
package com.telsalin.sdk;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.fragement.IssuesFragment;
import com.telsalin.sdk.pay.presenter.GooglePlayBillPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutsideCodeTest {

    @Test
    public void billingWithoutPlayServiceStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listener store results that the test reads later,
        // because captured locals must be effectively final.
        String[] failed = new String[1];
        boolean[] paid = new boolean[1];
        GooglePlayBillPresenter.getInstance(activity).startBilling("gems", "o1", new GooglePlayBillPresenter.SPPurchasesListener() {
            @Override
            public void onSuccess(String signature, String signedData) {
                paid[0] = true;
            }

            @Override
            public void onFailed(String errorMsg) {
                failed[0] = errorMsg;
            }

            @Override
            public void onCancel() {
            }
        });
        // Billing callbacks arrive through the main looper, so idling runs them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failed[0]);
        assertFalse(paid[0]);
    }

    @Test
    public void aDownloadCutOffMidwayGivesNoFile() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Buffer part = new Buffer().writeUtf8("part");
        // Passes on the 4 bytes of "part", then throws on the next read once the buffer is empty,
        // like a connection dropped mid-body.
        Source cutOff = new ForwardingSource(part) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (part.size() == 0) throw new IOException("cut off");
                return super.read(sink, byteCount);
            }
        };
        // The body claims 100 bytes but breaks after 4. writeResponseBodyToDisk is expected to
        // return null and leave no pay.apk behind.
        assertNull(Utils.writeResponseBodyToDisk(ResponseBody.create(null, 100, Okio.buffer(cutOff)), dir.getPath(), "pay.apk"));
        assertFalse(new File(dir, "pay.apk").exists());
    }

    @Test
    public void issueListRefreshAsksForTheSessionWhichIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IssuesFragment issues = new IssuesFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, issues).commitNow();
        SmartRefreshLayout refresh = issues.getView().findViewById(R.id.issues_srv);
        shadowOf(Looper.getMainLooper()).idle();
        // autoRefresh must report that a refresh started, yet the list adapter must still hold no
        // rows afterwards.
        assertTrue(refresh.autoRefresh());
        assertEquals(0, ((ListView) issues.getView().findViewById(R.id.issues_lv)).getAdapter().getCount());
    }
}

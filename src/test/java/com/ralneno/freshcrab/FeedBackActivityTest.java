/*
 * Robolectric test of the feedback screen against TestBackend's server. It logs the user in by
 * writing the profile keys straight into SPUserInfoUtil. It checks that an empty submit is
 * refused, that a filled one reaches the backend with the right fields, and that closing the
 * thanks dialog finishes the screen.
 */
package com.ralneno.freshcrab;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.activity.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Writes the profile directly instead of calling the backend. The token follows the seed rule
     * 800000000000000 + staffId, so staff 2 gets 8000000000000002.
     */
    @Before
    public void logIn() {
        TestBackend.reset();
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_uid", "2");
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_token", "8000000000000002");
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_phone", "13800000002");
    }

    @After
    public void settle() throws Exception {
        // Lets any pending request finish here, so its reply cannot run while Robolectric builds
        // the next test.
        TestBackend.settle();
    }

    @Test
    public void feedbackReachesTheBackendAndTheThanksClosesTheScreen() throws Exception {
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView submit = (TextView) activity.findViewById(R.id.txt_submit);

        submit.performClick();
        // With et_content empty, the click stops at this toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("蟹很新鲜");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000001");
        submit.performClick();
        // The thanks dialog appears only after the backend replies, so the main looper is run
        // until it shows.
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        List<JsonObject> feedbacks = TestBackend.SERVER.getFeedbacks();
        assertEquals(1, feedbacks.size());
        // The staff id comes from the stored uid, not from anything typed.
        assertEquals("2", feedbacks.get(0).get("feedbackStaffid").getAsString());
        assertEquals("蟹很新鲜", feedbacks.get(0).get("feedbackContent").getAsString());
        // The typed phone lands in feedbackBeizhu, while feedbackPhone carries the stored profile
        // phone.
        assertEquals("13900000001", feedbacks.get(0).get("feedbackBeizhu").getAsString());
        assertEquals("13800000002", feedbacks.get(0).get("feedbackPhone").getAsString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's negative button is the one that finishes FeedBackActivity.
        dialog.findViewById(R.id.txt_tips_negative).performClick();
        assertTrue(activity.isFinishing());
    }
}

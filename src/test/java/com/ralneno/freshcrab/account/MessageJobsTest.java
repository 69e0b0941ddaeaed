/*
 * Drives the system-notice screen, push broadcasts and the feedback form through the real
 * activities under Robolectric, with TestBackend serving the replies. Each test starts from
 * TestBackend.reset() and ends with TestBackend.settle(), so seeded data and the login from one
 * test do not carry into the next. Network failure comes from backendUnreachable, which the coupon
 * tests also call; it sets JVM-wide properties, so it must be switched off again in a finally
 * block or later requests stay pointed at a dead port. To move between screens, a test reads the
 * started Intent from the current activity's shadow and builds the next activity from it.
 */
package com.ralneno.freshcrab.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.FeedBackActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.SysMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static com.ralneno.freshcrab.TestBackend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, push notifications and feedback, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Request path counted in the captured standard output. Splitting with limit -1 keeps trailing
     * empty parts, so a log that ends in the path still counts. For example, "x{path}y{path}"
     * splits into three parts, which gives two requests.
     */
    private static final String NOTICES = "/fresh_show/sysnotice/selectSystemNotice";

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** ButterKnife lets clicks through again by a posted task; left unrun, the next test's first click is lost. */
    @After
    public void runPostedTasks() throws Exception {
        TestBackend.settle();
    }
    /**
     * Reads one view's text from the row the layout manager currently has at that position, so
     * only rows already laid out can be read.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** Sends the app's requests to a closed port of 127.0.0.1 (as a proxy), or back to the backend. */
    public static void backendUnreachable(boolean unreachable) throws Exception {
        if (unreachable) {
            int closed;
            // Port 0 lets the system pick a free loopback port. The try-with-resources closes the
            // socket at once, leaving a port nothing listens on, so every connection made through
            // the proxy is refused.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closed = socket.getLocalPort();
            }
            // The JVM's default proxy selector reads these properties, so requests made after this
            // point go to the closed port instead of the backend.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed));
            System.setProperty("http.nonProxyHosts", "");
        } else {
            // Clearing the properties restores direct connections for the retry checks and for the
            // tests that follow.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // Pooled connections already open to the backend would be reused without asking the proxy
        // selector. Evicting them makes the switch apply to the very next request, in either
        // direction.
        OkGo.getOkHttpClient().connectionPool().evictAll();
    }

    /**
     * The seeded backend holds three notices. Page 1 returns them, the request for page 2 is
     * refused, and the screen must then stop asking for more.
     */
    @Test
    public void theHomeMessageIconShowsTheNoticesAndPagingStopsPastTheLastPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_msg).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SysMsgActivity.class.getName(), intent.getComponent().getClassName());

        // The notice requests show up in standard output, so it is redirected into log to count
        // them. The original stream is put back in the finally block even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            SysMsgActivity msg = Robolectric.buildActivity(SysMsgActivity.class, intent).setup().get();
            final RecyclerView list = (RecyclerView) msg.findViewById(R.id.rcv_msg);
            // page 1 holds the seed's 3 notices; page 2 is refused, which ends load-more
            TestBackend.waitFor(() -> log.toString().split(NOTICES, -1).length - 1 == 2 && list.getAdapter().getItemCount() == 3);
            // Twenty more rounds of a 20 ms sleep plus main-looper idle give any third page
            // request time to be sent and logged. The count below therefore proves paging stopped,
            // not merely that it reached two.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(2, log.toString().split(NOTICES, -1).length - 1);
            assertEquals(3, list.getAdapter().getItemCount());
            // Row 0 is the first seeded notice, with its name, time and content shown as the
            // backend sent them; row 2 is the last of the three.
            assertEquals("蟹季开捕通知", row(list, 0, R.id.txt_name));
            assertEquals("2018-09-01 08:00:00", row(list, 0, R.id.txt_msg_time));
            assertEquals("阳澄湖大闸蟹已于9月开捕，礼卡提货现已开放。", row(list, 0, R.id.txt_content));
            assertEquals("国庆假期客服时间", row(list, 2, R.id.txt_name));
        } finally {
            System.setOut(out);
        }
    }

    /**
     * When the first load fails, the screen shows its error view and a toast. Once the network is
     * back, the retry button loads the three notices and hides the error view.
     */
    @Test
    public void aFailedConnectionShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        final SysMsgActivity msg;
        backendUnreachable(true);
        try {
            msg = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
            TestBackend.waitFor(() -> msg.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        } finally {
            // Restored before the retry click so the retry reaches the backend; doing it in
            // finally means a timeout above cannot leave the proxy in place.
            backendUnreachable(false);
        }
        assertEquals("连接服务器失败,请检查网络", ShadowToast.getTextOfLatestToast());
        final RecyclerView list = (RecyclerView) msg.findViewById(R.id.rcv_msg);
        assertEquals(0, list.getAdapter().getItemCount());

        // imgRetry is a field of the activity, clicked directly rather than looked up by id.
        msg.imgRetry.performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, msg.findViewById(R.id.ll_error).getVisibility());
    }

    /**
     * Builds a push broadcast in the cn.jpush.android.intent namespace with the app's package as
     * category, so receivers filtering on that category get it.
     */
    private static Intent jpush(String action) {
        return new Intent("cn.jpush.android.intent." + action).addCategory("com.ralneno.freshcrab");
    }

    /**
     * Registration and custom-message broadcasts leave the new-message flag and the activity stack
     * alone. A received notification of type 1 sets the flag and an opened one clears it. An
     * opened notification whose extra parses with type 1 starts the notice screen.
     */
    @Test
    public void pushNotificationsMarkANewMessageAndOpenTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(jpush("REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b"));
        app.sendBroadcast(jpush("MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hello")
                .putExtra("cn.jpush.android.EXTRA", "{}"));
        idle();
        // This checks contains rather than the value, so these two broadcasts must not write the
        // key at all.
        assertFalse(app.getSharedPreferences("userInfo", 0).contains("userInfo_msg"));
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(jpush("NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "中秋发货安排")
                .putExtra("cn.jpush.android.ALERT", "中秋期间订单照常发货").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}"));
        idle();
        // The default passed is false, so reading true proves the received notification stored the
        // flag.
        assertEquals(true, SPUserInfoUtil.get(app, "userInfo_msg", false));

        app.sendBroadcast(jpush("NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "not json"));
        idle();
        // Here the default passed is true, so reading false proves the open stored false even
        // though its extra is not JSON. Nothing is started for it.
        assertEquals(false, SPUserInfoUtil.get(app, "userInfo_msg", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(jpush("NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}"));
        app.sendBroadcast(jpush("NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}"));
        idle();
        assertEquals(false, SPUserInfoUtil.get(app, "userInfo_msg", true));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SysMsgActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is started outside any activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Staff 2's feedback is read back from the backend. The content arrives trimmed, the typed
     * phone goes in feedbackBeizhu, and feedbackPhone is the logged-in account's own number.
     */
    @Test
    public void feedbackFromThePersonalTabReachesTheBackend() throws Exception {
        TestBackend.logIn(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // Page 3 of the main pager is the personal tab. Idling lets the page switch finish before
        // its views are clicked.
        idle();
        main.findViewById(R.id.lv_feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        ((EditText) feedback.findViewById(R.id.et_content)).setText("  蟹脚很满  ");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13900000001");
        feedback.findViewById(R.id.txt_submit).performClick();
        // The thanks dialog marks the reply as having come back, so the stored feedback can be
        // read after it.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        List<JsonObject> sent = TestBackend.SERVER.getFeedbacks();
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).get("feedbackStaffid").getAsString());
        assertEquals("蟹脚很满", sent.get(0).get("feedbackContent").getAsString());
        assertEquals("13900000001", sent.get(0).get("feedbackBeizhu").getAsString());
        assertEquals("13800000002", sent.get(0).get("feedbackPhone").getAsString());
        Dialog thanks = ShadowDialog.getLatestDialog();
        // The dialog's negative button closes the feedback screen.
        thanks.findViewById(R.id.txt_tips_negative).performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * A stale token makes the backend refuse the submission. Its message is toasted, no thanks
     * dialog opens, the screen stays open and nothing is stored.
     */
    @Test
    public void feedbackRefusedByTheBackendShowsItsMessage() throws Exception {
        TestBackend.logIn(2);
        // the stored session's token is one the backend no longer accepts
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_token", "1234567890123456");
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("蟹很新鲜");
        feedback.findViewById(R.id.txt_submit).performClick();
        TestBackend.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(feedback.isFinishing());
        assertTrue(TestBackend.SERVER.getFeedbacks().isEmpty());
    }
}

package com.ralneno.freshcrab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okgo.OkGo;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.SavePersonalInfoUtil;
import com.ralneno.freshshow.FreshShowServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for the tests: started once on a free port of 127.0.0.1, and the app's
 * backend address pointed at it before the app's first request.
 */
public final class TestBackend {

    /**
     * Port 0 lets the OS choose a free port.
     */
    public static final FreshShowServer SERVER = FreshShowServer.start(0);

    static {
        // Set in the static initializer, so the address is in place when the class loads. That
        // happens before any test reaches SERVER or reset and makes its first request.
        System.setProperty("freshcrab.api", SERVER.getBaseUrl());
    }

    private TestBackend() {
    }

    /**
     * Back to the seed data, with the app pointed at the backend. ButterKnife's click guard, which
     * stays shut until the main looper runs, is opened too, whatever the last test left, and the
     * app's local broadcasts start anew on this test's main looper.
     */
    public static void reset() {
        SERVER.reset();
        // Reflection sets ButterKnife's private static flag. A click left pending by the previous
        // test would otherwise swallow this test's first tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Dropping the singleton makes the next getInstance build a manager on this test's main
        // looper, not on the previous test's looper.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Runs the main looper until the condition holds: replies arrive from the network thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s limit. Each round runs the main looper, checks, then sleeps 10 ms so the network
        // thread can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the app's requests have all answered and their replies have run. A reply left
     * to come in after a test would run while Robolectric sets up the next one, with no application.
     */
    public static void settle() throws Exception {
        // OkGo's OkHttp dispatcher counts both running and queued calls.
        final Dispatcher requests = OkGo.getOkHttpClient().dispatcher();
        // The looper must also be idle, because a reply posted after its call has ended has not
        // run yet.
        waitFor(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Leaves a seed user logged in as RegisterActivity does: the profile from getStaffInfo stored
     * through SavePersonalInfoUtil. The seed users' tokens are 800000000000000 + staffId.
     */
    public static void logIn(int staffId) throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final boolean[] saved = {false};
        // Staff id 1 gives token "8000000000000001". This is string concatenation, not addition.
        CrabHttpClient.getInstance().getstaffinfo(app, staffId + "", "800000000000000" + staffId, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Stored the same way RegisterActivity stores it.
                SavePersonalInfoUtil.saveInfo(app, json);
                saved[0] = true;
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onSuccessError(String json) {
            }
        });
        // onFailed and onSuccessError leave saved false, so a failed lookup ends in the 15 s
        // AssertionError.
        waitFor(() -> saved[0]);
    }

    /** A message from the page to the app, sent as a page sends it: by loading the bridge URL. */
    public static void callBridge(WebView view, String handler, String data) throws Exception {
        // The client is called directly. Data is URL-encoded as UTF-8 so JSON survives the query
        // string. callbackId is always 1.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "bridge://" + handler + "?callbackId=1&data=" + URLEncoder.encode(data, "UTF-8"));
    }

    /** Runs what is posted to the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper run: ButterKnife's click listeners take one tap per looper turn. */
    public static void click(View view) {
        view.performClick();
        // Idling runs ButterKnife's posted re-enable, so the next click counts.
        idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(View view) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) view).getText().toString();
    }

    /** The screen started last, checked and set up as Android would start it. */
    public static <T extends Activity> T next(Class<T> cls) {
        // Each call takes the next started intent off the application's list.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from that intent, so its extras reach the new activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}

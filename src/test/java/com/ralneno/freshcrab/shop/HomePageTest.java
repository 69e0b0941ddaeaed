/*
 * Checks where the home screen sends the user from each bridge message of its web view, from the
 * scan icon and the scanner's result, and from the two lists on the activities tab. Each test
 * builds the screen with start(). The helpers send a bridge message or a click and then take the
 * started intent, consuming it, so each assertion sees only the newest screen. Login state decides
 * several routes, so tests set it with TestBackend.logIn or by writing the stored user info
 * directly.
 */
package com.ralneno.freshcrab.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.client.android.Intents;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AllGoodsActivity;
import com.ralneno.freshcrab.activity.CanGetCouponsActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.GetGoodsOnlineActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.ScanActivity;
import com.ralneno.freshcrab.activity.SysMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Set by start(); every helper below reads it, so each test must call start() before using
     * them.
     */
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        TestBackend.reset();
        // ButterKnife's clicks wait for the looper once clicked; a test that ended early leaves them off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    /**
     * Clicks and then idles the main looper, so work posted by the click has run before the
     * assertions.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    /** The page's bridge message; returns the screen it started (null for none). */
    private Intent bridge(String handler, String data) throws Exception {
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), handler, data);
        // Consumes the started intent, so the next bridge call is never judged on an earlier one;
        // returns null when the handler opened nothing.
        return shadow.getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachBridgeHandlerOpensItsScreen() throws Exception {
        start();
        Intent i = bridge("goGoodListVC", "{\"name\":\"现货\"}");
        assertOpens(AllGoodsActivity.class, i);
        // The list's name picks proType: 2 for the goods name and 1 for the gift-card name below.
        // A 0 here would mean the extra was missing.
        assertEquals(2, i.getIntExtra("proType", 0));
        assertEquals(1, bridge("goGoodListVC", "{\"name\":\"礼卡\"}").getIntExtra("proType", 0));
        assertOpens(GetGoodsOnlineActivity.class, bridge("goPickupVC", "{}"));

        i = bridge("goGoodInfoVC", "{\"productId\":201}");
        assertOpens(DetailActivity.class, i);
        assertEquals("201", i.getStringExtra("proId"));
        assertEquals("https://shop.seafood-mall.example/product/201?from=Android", i.getStringExtra("url"));

        // logged out: the coupon pages ask for a login first
        assertOpens(LoginActivity.class, bridge("goActiveInfoVC", "{\"link\":\"1\",\"type\":\"1\",\"title\":\"领券\"}"));
        assertOpens(LoginActivity.class, bridge("goYouhuiquanVC", "{\"activityId\":\"1\"}"));
        // From here on user 1 is logged in, so the coupon pages open directly.
        TestBackend.logIn(1);
        // goActiveInfoVC chooses its screen by type: 1 opens the coupon page and 2 the
        // group-buying list, each with the link as activityId. Types 3 and 4 build a goodsList or
        // eventList URL, and only 4 allows sharing; any other type uses the link itself as the
        // URL, without sharing.
        i = bridge("goActiveInfoVC", "{\"link\":\"1\",\"type\":\"1\",\"title\":\"领券\"}");
        assertOpens(CanGetCouponsActivity.class, i);
        assertEquals("1", i.getStringExtra("activityId"));
        assertEquals("1", bridge("goYouhuiquanVC", "{\"activityId\":\"1\"}").getStringExtra("activityId"));

        i = bridge("goActiveInfoVC", "{\"link\":\"2\",\"type\":\"2\",\"title\":\"拼团\"}");
        assertOpens(GroupBuyingListActivity.class, i);
        assertEquals("2", i.getStringExtra("activityId"));
        assertEquals("2", bridge("goPintuanGoodsVC", "{\"link\":\"2\"}").getStringExtra("activityId"));

        i = bridge("goActiveInfoVC", "{\"link\":\"3\",\"type\":\"3\",\"title\":\"专场\"}");
        assertEquals("https://shop.seafood-mall.example/goodsList/3?from=Android", i.getStringExtra("url"));
        assertFalse(i.getBooleanExtra("isShowShare", true));
        i = bridge("goActiveInfoVC", "{\"link\":\"4\",\"type\":\"4\",\"title\":\"品蟹节\"}");
        assertEquals("https://shop.seafood-mall.example/eventList/4?from=Android", i.getStringExtra("url"));
        assertTrue(i.getBooleanExtra("isShowShare", false));
        i = bridge("goActiveInfoVC", "{\"link\":\"http://shop.seafood-mall.example/x\",\"type\":\"9\",\"title\":\"外链\"}");
        assertEquals("http://shop.seafood-mall.example/x", i.getStringExtra("url"));
        assertFalse(i.getBooleanExtra("isShowShare", true));

        click(R.id.img_msg);
        assertOpens(SysMsgActivity.class, shadow.getNextStartedActivity());
    }

    @Test
    public void scanIconOpensTheScannerAndItsResultOpensThePage() throws Exception {
        // Granting CAMERA up front keeps the click from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        click(R.id.img_scan);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertOpens(ScanActivity.class, scan.intent);
        // The scanner intent is cleared so that the next getNextStartedActivity returns the page
        // opened from the result, not the scanner.
        shadow.clearNextStartedActivities();

        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://trace.example/c/1"));
        Intent page = shadow.getNextStartedActivity();
        assertOpens(DetailActivity.class, page);
        assertEquals("http://trace.example/c/1", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("isThirdNet", false));
        assertFalse(page.getBooleanExtra("isGetSource", true));

        // the page's "trace origin" scans the same way, its result opened in trace mode
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goGoodOriginVC", "{}");
        scan = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "http://trace.example/c/2"));
        // The trace-origin message follows the same flow, but its result sets isGetSource to true.
        assertTrue(shadow.getNextStartedActivity().getBooleanExtra("isGetSource", false));

        // cancelled: nothing opens
        click(R.id.img_scan);
        scan = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        // A cancelled scan comes back with null data and must start nothing.
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void activitiesTabListsActivitiesAndGoodsAndOpensEach() throws Exception {
        start();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        final ListView acts = (ListView) main.findViewById(R.id.list_acts);
        final ListView goods = (ListView) main.findViewById(R.id.list_recommand_goods);
        TestBackend.waitFor(() -> acts.getAdapter() != null && goods.getAdapter() != null);
        assertEquals(4, acts.getAdapter().getCount());
        assertEquals(4, goods.getAdapter().getCount());
        acts.performItemClick(null, 0, 0);
        assertOpens(LoginActivity.class, shadow.getNextStartedActivity());

        TestBackend.logIn(1);

        // screens and urls are parallel arrays indexed by row position; null means the intent
        // carries no url extra.
        Class<?>[] screens = {CanGetCouponsActivity.class, GroupBuyingListActivity.class, DetailActivity.class, DetailActivity.class};
        String[] urls = {null, null, "https://shop.market.example/goodsList/3?from=Android", "https://shop.market.example/eventList/4?from=Android"};
        for (int p = 0; p < 4; p++) {
            acts.performItemClick(null, p, p);
            Intent i = shadow.getNextStartedActivity();
            assertEquals(screens[p].getName(), i.getComponent().getClassName());
            assertEquals(urls[p], i.getStringExtra("url"));
        }
        // Row 2 of the recommended goods is product 201.
        goods.performItemClick(null, 2, 2);
        Intent i = shadow.getNextStartedActivity();
        assertEquals("https://shop.market.example/product/201?from=Android", i.getStringExtra("url"));
        assertEquals("201", i.getStringExtra("proId"));
    }

    @Test
    public void activitiesRefusedShowTheEmptyView() throws Exception {
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_uid", "1");
        SPUserInfoUtil.put(RuntimeEnvironment.getApplication(), "userInfo_token", "stale");
        start();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        final ListView acts = (ListView) main.findViewById(R.id.list_acts);
        // Polling for GONE waits until the refusal has been handled.
        TestBackend.waitFor(() -> acts.getVisibility() == View.GONE);
        assertNull(acts.getAdapter());
    }
}

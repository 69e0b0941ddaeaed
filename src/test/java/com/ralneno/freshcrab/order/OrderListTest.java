/*
 * Drives the order-list, order-detail and order-comment screens under Robolectric against
 * TestBackend, which is reset and logged in as user 1 before each test and settled after it. The
 * helpers chain together: list opens the screen on a tab index, tab pages the ViewPager and polls
 * the main looper until the visible tab's RecyclerView holds the expected count, row scrolls a
 * position into a bound view holder, and bean reads the adapter data behind a row. Started screens
 * are checked through the shadow's queue of started intents, and backend state is read back
 * through OrderPayTest's order and post helpers.
 */
package com.ralneno.freshcrab.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.account.MessageJobsTest;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.OrderCommentActivity;
import com.ralneno.freshcrab.activity.OrderDetailActivity;
import com.ralneno.freshcrab.activity.OrderListActivity;
import com.ralneno.freshcrab.adapter.AllOrderAdapter;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.fragment.page.OrderPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import devin.com.picturepicker.activity.PicturePickActivity;
import devin.com.picturepicker.activity.PicturePreviewActivity;
import devin.com.picturepicker.javabean.PictureItem;
import io.rong.imkit.RongIM;
import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static com.ralneno.freshcrab.order.OrderPayTest.order;
import static com.ralneno.freshcrab.order.OrderPayTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Form fields for user 1 with orderId left last and empty, so callers append the order number,
     * as in USER + "9001".
     */
    private static final String USER = "staffId=1&token=8000000000000001&orderId=";

    @Before
    public void setUp() throws Exception {
        // Reset runs before logIn so every test starts from the backend's seeded orders with user
        // 1 signed in.
        TestBackend.reset();
        TestBackend.logIn(1);
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    private static OrderListActivity list(int index) {
        // The "index" extra picks the tab the screen opens on, and setup() runs the lifecycle
        // through resume before get().
        return Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("index", index)).setup().get();
    }

    /** Shows tab i and waits for its list to hold n orders; the list of the tab shown. */
    private static RecyclerView tab(OrderListActivity a, int i, final int n) throws Exception {
        final ViewPager pager = (ViewPager) a.findViewById(R.id.vp_order_view);
        // Passing false skips the page animation, so the pager's scroll offset already matches the
        // target page when polling starts.
        pager.setCurrentItem(i, false);
        final RecyclerView[] shown = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            // Each poll advances the paused main looper by 20 ms, so posted network callbacks and
            // layout passes can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int k = 0; k < pager.getChildCount(); k++) {
                // The visible page is the one whose left edge equals the pager's scroll offset.
                // Neighbouring pages that the pager keeps alive have other offsets and are
                // skipped.
                if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                    shown[0] = (RecyclerView) pager.getChildAt(k).findViewById(R.id.rv_order_list);
                }
            }
            // Both conditions are needed: the visible page may not be found yet, and its adapter
            // fills only after the backend replies.
            return shown[0] != null && shown[0].getAdapter().getItemCount() == n;
        });
        return shown[0];
    }

    private static View row(RecyclerView list, int i) throws Exception {
        // scrollToPosition only requests the scroll. The holder for position i exists only after a
        // later layout pass, which is why the code waits.
        list.scrollToPosition(i);
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tapGoods(View row) {
        // The goods sit in a ListView nested inside the order row, and clicking the first goods
        // item's ll_goods is the goods tap the tests check.
        ListView goods = (ListView) row.findViewById(R.id.list_goods);
        click(goods.getChildAt(0).findViewById(R.id.ll_goods));
    }

    private static OrderListBean.OrderBean bean(RecyclerView list, int i) {
        // The cast limits this to lists backed by AllOrderAdapter, and get(i) throws if i is past
        // the rows loaded so far.
        return ((AllOrderAdapter) list.getAdapter()).getData().get(i);
    }

    private static void assertStarted(Activity from, Class<?> cls, int requestCode, String orderId) {
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so each
        // start is checked once and a second call sees the next one.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        assertEquals(orderId, next.intent.getStringExtra("orderId"));
    }

    @Test
    public void theOrderListFromThePersonalTabActsOnEachState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs the main looper's pending work after setup so the tab layout is ready to
        // accept a selection.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        // After the fourth tab is selected, this waits until its page has inflated the
        // unpaid-orders button.
        TestBackend.waitFor(() -> main.findViewById(R.id.btn_not_payment) != null);
        click(main.findViewById(R.id.btn_not_payment));
        // The list is built from the intent the button started, so its tab index comes from
        // MainActivity rather than from list().
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Tab 0 holds user 1's single unpaid order, order 9001.
        RecyclerView unpaid = tab(list, 0, 1);
        assertEquals("待付款", list.txtTitle.getText().toString());
        click(row(unpaid, 0).findViewById(R.id.txt_pay_order));
        // Paying from the row starts AffirmOrderActivity for a result with request code 824, and
        // tapping the goods of an unpaid row does the same.
        assertStarted(list, AffirmOrderActivity.class, 824, "9001");
        tapGoods(row(unpaid, 0));
        assertStarted(list, AffirmOrderActivity.class, 824, "9001");
        click(row(unpaid, 0).findViewById(R.id.txt_cancle_order));
        // Cancelling asks for confirmation first. The positive button sends the cancel, after
        // which the row leaves the list and the backend records state 5.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive));
        TestBackend.waitFor(() -> unpaid.getAdapter().getItemCount() == 0);
        assertEquals("5", order("9001").get("orderState").getAsString());

        // Tab 2 holds two orders, and row 1 is order 9003. Its logistics button starts a screen
        // whose "url" extra is checked.
        RecyclerView shipped = tab(list, 2, 2);
        assertEquals("9003", bean(shipped, 1).getOrderId());
        click(row(shipped, 1).findViewById(R.id.txt_see_wuliu));
        assertEquals("https://shop.store.example/expressdelivery/shunfeng/SF1001234567?from=Android",
                shadowOf(list).getNextStartedActivity().getStringExtra("url"));
        // Confirming receipt shows a toast and moves 9003 to state 4 on the backend.
        click(row(shipped, 1).findViewById(R.id.txt_comfirm_reciver));
        TestBackend.waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", order("9003").get("orderState").getAsString());
        // The chat client is connected first, with callbacks that do nothing; the service button's
        // click then starts ConversationActivity.
        RongIM.connect("rong-1", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        click(row(shipped, 1).findViewById(R.id.txt_kefu));
        assertEquals(ConversationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Tab 3 holds two orders. For row 0, order 9005, the comment button starts
        // OrderCommentActivity with request code 818.
        RecyclerView received = tab(list, 3, 2);
        click(row(received, 0).findViewById(R.id.txt_comment));
        assertStarted(list, OrderCommentActivity.class, 818, "9005");
        tapGoods(row(received, 0));
        // On this tab the goods tap opens the detail screen with request code 11 and passes the
        // whole OrderBean as a Serializable extra instead of an orderId.
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(11, detail.requestCode);
        assertEquals("9005", ((OrderListBean.OrderBean) detail.intent.getSerializableExtra("orderBean")).getOrderId());
    }

    @Test
    public void loadMoreAfterAReloadAsksForTheNextPage() throws Exception {
        // Forty unpaid orders make two full pages of 20. The first load shows 20 rows, and
        // scrolling to row 19 loads rows 20 to 39.
        for (int i = 0; i < 40; i++) {
            post("addOrder", "staffId=1&token=8000000000000001&productId=202&proNum=1");
        }
        OrderListActivity list = list(0);
        RecyclerView unpaid = tab(list, 0, 20);
        row(unpaid, 19);
        tab(list, 0, 40);
        String page2 = bean(unpaid, 20).getOrderId();
        // Paying and then feeding request code 824 back to the list makes it reload, which drops
        // it back to 20 rows.
        click(row(unpaid, 0).findViewById(R.id.txt_pay_order));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 824, null);
        tab(list, 0, 20);
        row(unpaid, 19);
        tab(list, 0, 40);
        // The second load-more brings the list back to 40, and row 20 must be the same order seen
        // before the reload, which means page 2 was fetched again.
        assertEquals(page2, bean(unpaid, 20).getOrderId());
    }

    @Test
    public void pullToRefreshStopsOnAnEmptyListAndOnAFailure() throws Exception {
        // User 2 is logged in for this test, so the first refresh loads that user's orders, which
        // is the empty-list case the first wait covers.
        TestBackend.logIn(2);
        // The activity keeps its pages in a private list, read here by reflection. Index 4 is the
        // page for the tab that list(4) opens.
        OrderPage page = (OrderPage) ((List<?>) ReflectionHelpers.getField(list(4), "mPageList")).get(4);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.mRootView.findViewById(R.id.refresh_layout);
        // The spinner is set by hand and onRefresh is called directly, so the wait shows the page
        // itself clears the spinner when the reply comes back.
        refresh.setRefreshing(true);
        page.onRefresh();
        TestBackend.waitFor(() -> !refresh.isRefreshing());
        // In the second round the backend is unreachable, so the request fails, and the spinner
        // must still stop.
        MessageJobsTest.backendUnreachable(true);
        try {
            refresh.setRefreshing(true);
            page.onRefresh();
            TestBackend.waitFor(() -> !refresh.isRefreshing());
        } finally {
            // The finally block restores reachability even if the wait times out, so later tests
            // see a working backend.
            MessageJobsTest.backendUnreachable(false);
        }
    }

    @Test
    public void rowsTheBackendHasMovedOnGetItsRefusal() throws Exception {
        OrderListActivity list = list(4);
        // Tab 4 lists all eight of user 1's orders.
        RecyclerView all = tab(list, 4, 8);
        assertEquals("全部订单", list.txtTitle.getText().toString());
        // These posts change orders 9001 and 9003 directly on the backend, so rows 7 and 5 still
        // show their old states.
        post("order/cancelOrder", USER + "9001");
        post("order/sendOrderOk", USER + "9003");
        click(row(all, 7).findViewById(R.id.txt_cancle_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive));
        // The backend refuses the cancel, its refusal text appears as the toast, and the row
        // stays, leaving 8 rows.
        TestBackend.waitFor(() -> "只有待付款的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, all.getAdapter().getItemCount());
        click(row(all, 5).findViewById(R.id.txt_comfirm_reciver));
        // Confirming receipt of order 9003, already confirmed on the backend, is refused as well
        // and shows a failure toast.
        TestBackend.waitFor(() -> "确认失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderDetailShowsTheOrderAndActsOnIt() throws Exception {
        OrderListActivity list = list(4);
        RecyclerView all = tab(list, 4, 8);
        // Row 5 is the shipped order 9003. Tapping its goods starts the detail screen, which is
        // built here from the started intent.
        tapGoods(row(all, 5));
        OrderDetailActivity shipped = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("提货类型:实货", text(shipped, R.id.tv_type));
        assertEquals("张三", text(shipped, R.id.tv_receiver));
        assertEquals("¥128.00", text(shipped, R.id.txt_pay_money));
        assertEquals("订单编号:FS201809250003", text(shipped, R.id.tv_order_number));
        click(shipped.findViewById(R.id.txt_see_wuliu));
        assertEquals("https://shop.example/expressdelivery/shunfeng/SF1001234567?from=Android",
                shadowOf(shipped).getNextStartedActivity().getStringExtra("url"));
        click(shipped.findViewById(R.id.txt_comfirm_reciver));
        // Confirming receipt from the detail screen finishes it, and the backend then holds 9003
        // in state 4.
        TestBackend.waitFor(shipped::isFinishing);
        assertEquals("4", order("9003").get("orderState").getAsString());

        OrderDetailActivity unpaid = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderBean", bean(all, 7))).setup().get();
        click(unpaid.findViewById(R.id.txt_pay_order));
        assertStarted(unpaid, AffirmOrderActivity.class, 824, "9001");
        // On the detail screen the cancel needs no confirmation dialog: one click cancels the
        // order, shows the toast and finishes the screen.
        click(unpaid.findViewById(R.id.txt_cancle_order));
        TestBackend.waitFor(unpaid::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", order("9001").get("orderState").getAsString());

        OrderDetailActivity received = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderBean", bean(all, 3))).setup().get();
        assertEquals("立即评价", text(received, R.id.txt_wait));
        click(received.findViewById(R.id.txt_wait));
        ShadowActivity.IntentForResult comment = shadowOf(received).getNextStartedActivityForResult();
        assertEquals(OrderCommentActivity.class.getName(), comment.intent.getComponent().getClassName());
        // When the comment screen's result comes back with request code 818, the detail screen
        // sets its own result code to 11.
        shadowOf(received).receiveResult(comment.intent, 818, null);
        assertEquals(11, shadowOf(received).getResultCode());
    }

    private static PictureItem picture(String name) throws Exception {
        // A 40x30 ARGB bitmap is written as a PNG into the app cache dir so the comment screen
        // gets a real, decodable file. The PictureItem carries only its absolute path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new PictureItem(file.getAbsolutePath());
    }

    @Test
    public void commentWithPhotosMovesTheOrderOnAndTheListReloads() throws Exception {
        OrderListActivity list = list(3);
        // Opened on tab 3, the list holds one received order, 9005.
        RecyclerView received = tab(list, 3, 1);
        click(row(received, 0).findViewById(R.id.txt_comment));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class, started.intent).setup().get();
        click(comment.flBtn);
        // Sending with empty text is refused at once with a toast, without waiting for the
        // backend.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // Storage and camera permissions are granted so that the grid tap can open the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = (GridView) comment.findViewById(R.id.img_show);
        // With no pictures chosen yet, cell 0 opens PicturePickActivity with a maximum of 5
        // pictures.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(PicturePickActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra(PicturePickActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<PictureItem> picked = new ArrayList<>();
        picked.add(picture("a.png"));
        picked.add(picture("b.png"));
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_pick_pictures", picked));
        // Two picked pictures give three cells, one more than the picture count. Cell 0 then opens
        // PicturePreviewActivity instead of the picker.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        picked.remove(0);
        // The preview hands back the list without its first picture, so the grid shrinks to 2
        // cells.
        shadowOf(comment).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("extra_result_preview_pictures", picked));
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking the rating bar's fourth child sets a rating before the text is typed.
        click(((ViewGroup) comment.findViewById(R.id.ratb_comment)).getChildAt(3));
        ((EditText) comment.findViewById(R.id.et_comment)).setText("蟹很肥");
        click(comment.flBtn);
        TestBackend.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order("9005").get("orderState").getAsString());
        // The backend now serves the uploaded photo under the upload path this test expects.
        assertEquals(200, ((HttpURLConnection) new URL(TestBackend.SERVER.getBaseUrl() + "/fresh_show/upload/u20001.jpg").openConnection()).getResponseCode());
        // Handing the comment screen's result back to the list reloads tab 3, which is then empty
        // because 9005 moved to state 6.
        shadowOf(list).receiveResult(started.intent, shadowOf(comment).getResultCode(), null);
        tab(list, 3, 0);
    }

    @Test
    public void aRefusedCommentCanBeSentAgain() throws Exception {
        // The backend refuses the comment for order 9007, the screen shows the network-error toast
        // and stays open.
        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class,
                new Intent().putExtra("orderId", "9007")).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("再评一次");
        click(comment.flBtn);
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("网络出现错误，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        // A second tap must send again, which shows as a second toast. If the button did nothing
        // after the refusal, the count would stay at 1.
        click(comment.flBtn);
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }
}

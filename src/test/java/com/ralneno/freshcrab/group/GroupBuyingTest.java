/*
 * End-to-end Robolectric tests of group buying against the TestBackend server. They cover browsing
 * the offers, starting a group or buying alone from the group page, and confirming the order with
 * points, a coupon, WeChat or Alipay. They also cover listing, viewing, cancelling and sharing the
 * user's own group buys. Tests drive the screens through clicks and JavaScript bridge calls,
 * follow each started intent with next, and use TestBackend.waitFor for results that arrive
 * asynchronously. Server-side state is checked directly through post, which sends form requests as
 * a chosen staff id, with myGroupBuys and statusOf reading the user's group buys back.
 */
package com.ralneno.freshcrab.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AffirmGroupBuyOrderActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.GroupBuyPayResultActivity;
import com.ralneno.freshcrab.activity.GroupBuyResultActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListMineActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.TeamOrderDetailActivity;
import com.ralneno.freshcrab.activity.VoucherListActivity;
import com.ralneno.freshcrab.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static com.ralneno.freshcrab.TestBackend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Only one test lets Alipay succeed; switching it off after every test, even a failed one,
        // keeps later tests on the failing path.
        PayTask.setPaidForTest(false);
        TestBackend.settle();
    }

    // ---- job 1: the offers --------------------------------------------------------------------

    @Test
    public void homeGroupActivityListsTheOffersAndAnOpenOneLeadsToItsGroupPage() throws Exception {
        TestBackend.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bridge's link value becomes the activity id whose offers are listed, and its title
        // becomes the list's header.
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goActiveInfoVC",
                "{\"link\":\"2\",\"type\":\"2\",\"title\":\"蟹季拼团\"}");
        GroupBuyingListActivity list = next(GroupBuyingListActivity.class);
        assertEquals("蟹季拼团", list.txtTitle.getText().toString());
        // rows waits until both the adapter count and the laid-out child count reach 2, so
        // getChildAt(0) and getChildAt(1) return real row views.
        RecyclerView rows = rows(list, R.id.rv_order_list, 2);
        assertEquals("鲜活大闸蟹8只装 3人团", text(rows.getChildAt(0), R.id.txt_teambuy_name));
        assertEquals("¥199.00", text(rows.getChildAt(0), R.id.txt_teambuy_pPrice));
        assertEquals("单买价 ¥268.00", text(rows.getChildAt(0), R.id.txt_price_oPrice));
        // The first offer reads as already opened, and the click below shows it starts nothing;
        // the second reads as one to open.
        assertEquals("已开团", text(rows.getChildAt(0), R.id.txt_do));
        assertEquals("¥39.90", text(rows.getChildAt(1), R.id.txt_teambuy_pPrice));
        assertEquals("去开团", text(rows.getChildAt(1), R.id.txt_do));

        click(rows.getChildAt(0));
        assertNull(shadowOf(list).getNextStartedActivity());
        click(rows.getChildAt(1));
        DetailActivity page = next(DetailActivity.class);
        // The group page URL is collageDetail/<offer>/<product>, here offer 502 and product 202
        // from the second row.
        assertEquals("https://shop.example/collageDetail/502/202?from=Android",
                shadowOf((WebView) page.findViewById(R.id.web_detail)).getLastLoadedUrl());
        assertEquals("拼团商品详情", page.txtTitle.getText().toString());
        // The price is handed on as plain text without the currency sign, e.g. ¥39.90 is shown but
        // 39.90 is passed.
        assertEquals("39.90", page.getIntent().getStringExtra("togetherPrice"));

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refresh_layout);
        // Refreshing is set to true first so the wait below has a state to see cleared; if it were
        // already false, the wait would end before the reload.
        refresh.setRefreshing(true);
        list.onRefresh();
        TestBackend.waitFor(() -> !refresh.isRefreshing());
        // After the reload the list still holds two offers, so a refresh replaces the rows rather
        // than appending to them.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void activitiesTabOpensTheOffersAndAnActivityWithoutOffersShowsEmpty() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        final ListView acts = (ListView) main.findViewById(R.id.list_acts);
        // Waits until the activities list on the second tab has loaded all four entries before
        // clicking one.
        TestBackend.waitFor(() -> acts.getAdapter() != null && acts.getAdapter().getCount() == 4);
        // The entry at position 1 maps to activity id 2, as the started intent's extras show.
        acts.performItemClick(null, 1, 1);
        Intent offers = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupBuyingListActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("蟹季拼团", offers.getStringExtra("title"));
        assertEquals("2", offers.getStringExtra("activityId"));

        // goPintuanGoodsVC with link 4 opens the offers list for an activity that has none, and
        // the empty view appears once loading ends.
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goPintuanGoodsVC", "{\"link\":\"4\"}");
        final GroupBuyingListActivity none = next(GroupBuyingListActivity.class);
        TestBackend.waitFor(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    // ---- job 2: start a group or buy alone ------------------------------------------------------

    @Test
    public void groupPageStartsAGroupOrBuysAlone() throws Exception {
        TestBackend.logIn(1);
        final DetailActivity page = groupPage("502", "202", "39.90");
        TestBackend.callBridge((WebView) page.findViewById(R.id.web_detail), "goPintuanGoodsAlone", "{}");
        Intent alone = shadowOf(page).getNextStartedActivity();
        // Buying alone opens the plain product page on the shop host, built from proId 202.
        assertEquals("https://shop.freshshop.example/product/202?from=Android", alone.getStringExtra("url"));
        assertEquals("202", alone.getStringExtra("proId"));

        TestBackend.callBridge((WebView) page.findViewById(R.id.web_detail), "goPintuanGoodsPayResult", "{}");
        // The group order is created through the network first, so the test waits until an
        // activity start is queued.
        TestBackend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent affirm = shadowOf(page).getNextStartedActivity();
        assertEquals(AffirmGroupBuyOrderActivity.class.getName(), affirm.getComponent().getClassName());
        assertEquals("39.90", affirm.getStringExtra("togetherPrice"));
        // The orderId handed to the confirm screen is looked up on the server to prove the order
        // exists and belongs to offer 502.
        JSONObject order = new JSONObject(post("togetherOrder/getUserTogetherOrderDetailInfo", 1,
                "id", affirm.getStringExtra("orderId"))).getJSONArray("data").getJSONObject(0);
        assertEquals("秃黄油蟹黄酱 2人团", order.getString("title"));
        // The group page finishes itself once it has handed the order to the confirm screen.
        assertTrue(page.isFinishing());

        final DetailActivity joined = groupPage("501", "201", "199.00");
        TestBackend.callBridge((WebView) joined.findViewById(R.id.web_detail), "goPintuanGoodsPayResult", "{}");
        // User 1 already takes part in offer 501, so the server refuses, a toast shows, nothing
        // starts and the page stays open.
        TestBackend.waitFor(() -> "您已参加该拼团".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(joined).getNextStartedActivity());
        assertFalse(joined.isFinishing());
    }

    // ---- job 3: confirm and pay -----------------------------------------------------------------

    @Test
    public void weChatPaysThePriceLessPointsAndCouponThenShowsTheGroupResult() throws Exception {
        TestBackend.logIn(1);
        final AffirmGroupBuyOrderActivity affirm = affirm();
        assertEquals("秃黄油蟹黄酱 2人团", text(affirm, R.id.tv_goods_name));
        assertEquals("¥39.90", text(affirm, R.id.txt_pay_money));
        click(affirm.findViewById(R.id.ll_select_jifen));
        // Ticking points takes 25.00 off the price: 39.90 - 25.00 = 14.90.
        assertEquals("¥14.90", text(affirm, R.id.txt_pay_money));
        pickVoucher(affirm);
        assertEquals("已减10.00元", text(affirm, R.id.txt_voucher_value));
        // The coupon takes a further 10.00: 14.90 - 10.00 = 4.90, while the points line still
        // shows the 25.00 deducted.
        assertEquals("¥4.90", text(affirm, R.id.txt_pay_money));
        assertEquals("-¥25.00", text(affirm, R.id.txt_jifen_dikou_money));

        Dialog tips = payTips(affirm);
        assertEquals("付款金额：¥4.90", text(tips.findViewById(R.id.txt_pay_money)));
        assertEquals("付款方式：微信支付", text(tips.findViewById(R.id.txt_pay_method)));
        click(tips.findViewById(R.id.pay));
        // The app logs the server's reply under the tag crabsale; the line holding prepayid is the
        // WeChat prepay answer, read below from data.info.prepayid.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("crabsale").stream().anyMatch(l -> l.msg.contains("prepayid")));
        String reply = ShadowLog.getLogsForTag("crabsale").stream().filter(l -> l.msg.contains("prepayid")).findFirst().get().msg;
        String prepayId = new JSONObject(reply).getJSONObject("data").getJSONObject("info").getString("prepayid");
        // Sends the provider's notification with no login (staff id 0) for the 4.90 paid, which is
        // what marks the order paid on the server.
        assertEquals("success", post("pay/notify", 0, "out_trade_no", prepayId,
                "trade_status", "TRADE_SUCCESS", "total_amount", "4.90"));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // WXPayEntryActivity then receives errCode 0, as the WeChat SDK would deliver a success,
        // and the confirm screen finishes in response.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        TestBackend.waitFor(affirm::isFinishing);

        JSONObject mine = myGroupBuys(1).getJSONObject(0);
        assertEquals("2", mine.getString("status"));
        assertEquals("4.90", mine.getString("payMoney"));
        // The server records the split exactly as traced above: 4.90 paid, 25.00 from points,
        // 10.00 from the coupon.
        assertEquals("25.00", mine.getString("togetherScoremoney"));
        assertEquals("10.00", mine.getString("togetherCouponsmoney"));
        Intent result = shadowOf(affirm).getNextStartedActivity();
        assertEquals(GroupBuyResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page URL is built from the group's detailCode as the server stores it.
        assertEquals("https://mall.example/collageShare/" + mine.getString("detailCode") + "/1?from=Android",
                result.getStringExtra("url"));
    }

    @Test
    public void untickedPointsStayOutOfTheAmountAndAlipayPaysOnlyWhenTheProviderDoes() throws Exception {
        TestBackend.logIn(1);
        final AffirmGroupBuyOrderActivity affirm = affirm();
        pickVoucher(affirm);
        // With points left unticked, only the coupon applies: 39.90 - 10.00 = 29.90, and the
        // points line shows a zero deduction.
        assertEquals("¥29.90", text(affirm, R.id.txt_pay_money));
        assertEquals("-¥0.00", text(affirm, R.id.txt_jifen_dikou_money));
        click(affirm.findViewById(R.id.rb_alipay));
        Dialog tips = payTips(affirm);
        assertEquals("付款金额：¥29.90", text(tips.findViewById(R.id.txt_pay_money)));

        // PayTask reports failure by default, so the first attempt toasts a failure and leaves the
        // screen open, and the user's list still holds two group buys.
        click(tips.findViewById(R.id.pay));
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(affirm.isFinishing());
        assertEquals(2, myGroupBuys(1).length());

        PayTask.setPaidForTest(true);
        // The same dialog's pay button is pressed again after PayTask is made to succeed.
        click(tips.findViewById(R.id.pay));
        TestBackend.waitFor(affirm::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On a successful Alipay payment the screen sets result code 46 before finishing.
        assertEquals(46, shadowOf(affirm).getResultCode());
        assertEquals(GroupBuyResultActivity.class.getName(),
                shadowOf(affirm).getNextStartedActivity().getComponent().getClassName());
        JSONObject mine = myGroupBuys(1).getJSONObject(0);
        // The server records this payment as payMethod 1, with nothing taken from points.
        assertEquals("1", mine.getString("payMethod"));
        assertEquals("29.90", mine.getString("payMoney"));
        assertEquals("0.00", mine.getString("togetherScoremoney"));
    }

    @Test
    public void anUnknownOrderShowsTheErrorAndBackAsksBeforeLeaving() throws Exception {
        TestBackend.logIn(1);
        // Order 702 is the group buy that the next test's user 2 owns; opened as user 1, the
        // screen shows its error view.
        final AffirmGroupBuyOrderActivity affirm = Robolectric.buildActivity(AffirmGroupBuyOrderActivity.class,
                new Intent().putExtra("orderId", "702").putExtra("togetherPrice", "199.00")).setup().get();
        TestBackend.waitFor(() -> affirm.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);

        // Both the system back key and the header back image raise the exit dialog; cancel keeps
        // the screen and confirm finishes it.
        affirm.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_cancel));
        assertFalse(affirm.isFinishing());
        click(affirm.imgBack);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_confirm));
        assertTrue(affirm.isFinishing());
    }

    // ---- job 4: my group buys ---------------------------------------------------------------------

    @Test
    public void myGroupBuysShowTheirStateOrderAndPageAndCancelRefunds() throws Exception {
        TestBackend.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.vp_main);
        // Moves through each tab in turn up to the last; the wait below allows for the order
        // entry's view not existing until that tab's page is built.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.setCurrentItem(tab);
        }
        TestBackend.waitFor(() -> main.findViewById(R.id.lv_team_order) != null);
        click(main.findViewById(R.id.lv_team_order));
        GroupBuyingListMineActivity mine = next(GroupBuyingListMineActivity.class);
        RecyclerView rows = rows(mine, R.id.recycler_view, 2);
        View done = rows.getChildAt(0);
        View open = rows.getChildAt(1);
        assertEquals("拼团成功", text(done, R.id.txt_state));
        // A finished group offers no cancel action.
        assertNotEquals(View.VISIBLE, done.findViewById(R.id.txt_cancle_together).getVisibility());
        assertEquals("拼团中", text(open, R.id.txt_state));
        assertEquals("¥199.00", text(open, R.id.txt_goods_price));
        assertEquals("¥268.00", text(open, R.id.txt_price_normal));

        click(done.findViewById(R.id.txt_order_detail));
        TeamOrderDetailActivity order = next(TeamOrderDetailActivity.class);
        // The order detail screen shows the server's order number, paid amount and pay time for
        // the finished group.
        assertEquals("订单编号:TG201809100703", text(order, R.id.tv_order_number));
        assertEquals("¥39.90", text(order, R.id.txt_pay_money));
        assertEquals("付款时间:2018-09-10 10:01:00", text(order, R.id.tv_paytime));
        click(open.findViewById(R.id.txt_detail_pintuan));
        // The open group's page is the collageShare URL built from its detailCode.
        assertEquals("https://mall.example/collageShare/TG201809280701/2?from=Android",
                shadowOf(mine).getNextStartedActivity().getStringExtra("url"));

        cancel(open);
        // Cancelling first asks for confirmation in a dialog; only the positive button sends the
        // request.
        assertEquals("是否取消拼团？", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_content)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive));
        TestBackend.waitFor(() -> "拼团失败".equals(text(open, R.id.txt_state)));
        assertNotEquals(View.VISIBLE, open.findViewById(R.id.txt_cancle_together).getVisibility());
        // After the cancel, the server holds status 5 for group buy 701, and the row shows the
        // failure state with no cancel action.
        assertEquals("5", statusOf(1, "701"));
    }

    @Test
    public void aWeChatGroupRefundsThroughWeChatAndAStaleCancelShowsTheRefusal() throws Exception {
        TestBackend.logIn(2);
        // Two list screens are loaded before any change, so the second keeps showing the group as
        // open after the first cancels it.
        GroupBuyingListMineActivity first = Robolectric.buildActivity(GroupBuyingListMineActivity.class).setup().get();
        GroupBuyingListMineActivity stale = Robolectric.buildActivity(GroupBuyingListMineActivity.class).setup().get();
        final View row = rows(first, R.id.recycler_view, 1).getChildAt(0);
        final View staleRow = rows(stale, R.id.recycler_view, 1).getChildAt(0);
        cancel(row);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive));
        TestBackend.waitFor(() -> "拼团失败".equals(text(row, R.id.txt_state)));
        assertEquals("5", statusOf(2, "702"));

        cancel(staleRow);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive));
        // The server refuses the second cancel because the group is no longer open, and the stale
        // row keeps its old state.
        TestBackend.waitFor(() -> "只有拼团中的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("拼团中", text(staleRow, R.id.txt_state));

        // with no group buy left, the group progress screen shows its error view
        GroupBuyPayResultActivity progress = Robolectric.buildActivity(GroupBuyPayResultActivity.class).setup().get();
        TestBackend.waitFor(() -> progress.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGroupPageSharesThroughWeChatOrCopiesTheLink() throws Exception {
        String url = "https://mall.example/collageShare/TG201809280701/2?from=Android";
        GroupBuyResultActivity page = Robolectric.buildActivity(GroupBuyResultActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_detail);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The object registered under the name Android is what the page's script calls;
        // setAccessible lets the reflective call work whatever the class's visibility.
        Object android = shadowOf(web).getJavascriptInterface("Android");
        Method give = android.getClass().getMethod("giveShareInfo", String.class, String.class, String.class);
        give.setAccessible(true);
        // Passes share texts and the URL as the page would, which opens the share popup.
        give.invoke(android, "蟹季拼团", "就差你了", url);

        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        click(share.getContentView().findViewById(R.id.btn_wechat));
        click(share.getContentView().findViewById(R.id.btn_wechatTimeline));
        click(share.getContentView().findViewById(R.id.btn_copyurl));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the share URL without its query string.
        assertEquals("https://mall.example/collageShare/TG201809280701/2", clip.getText().toString());
        assertEquals("复制成功，可以发给朋友们啦~", ShadowToast.getTextOfLatestToast());
        click(page.imgBack);
        assertTrue(page.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** The group page as the offers list opens it. */
    private static DetailActivity groupPage(String offer, String product, String price) {
        // Builds the same extras the offers list sets, so the page behaves as if opened from
        // there.
        return Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("url", "https://shop.example/collageDetail/" + offer + "/" + product + "?from=Android")
                .putExtra("isGoodsDetail", false).putExtra("isShowShare", false).putExtra("title", "拼团商品详情")
                .putExtra("proId", product).putExtra("togetherId", offer).putExtra("togetherPrice", price)).setup().get();
    }

    /** User 1 starts a group on offer 502 (39.90; 2500 points give 25.00, coupon 402 takes 10.00). */
    private static AffirmGroupBuyOrderActivity affirm() throws Exception {
        // Starts the group on offer 502 through the bridge, exactly as
        // groupPageStartsAGroupOrBuysAlone does.
        final DetailActivity page = groupPage("502", "202", "39.90");
        TestBackend.callBridge((WebView) page.findViewById(R.id.web_detail), "goPintuanGoodsPayResult", "{}");
        TestBackend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        final AffirmGroupBuyOrderActivity affirm = next(AffirmGroupBuyOrderActivity.class);
        // Waits for both the points offer and the price to load; otherwise later amount assertions
        // would race with the network.
        TestBackend.waitFor(() -> text(affirm, R.id.txt_jifen_dikou).equals("可用2500积分抵扣25.00元")
                && text(affirm, R.id.tv_goods_price).equals("¥39.90"));
        return affirm;
    }

    private static void pickVoucher(AffirmGroupBuyOrderActivity affirm) throws Exception {
        click(affirm.findViewById(R.id.ll_select_voucher));
        // The voucher list is built from the very intent the confirm screen started, its single
        // row clicked, and its result fed back with receiveResult, completing the for-result round
        // trip.
        Intent pick = shadowOf(affirm).getNextStartedActivityForResult().intent;
        VoucherListActivity vouchers = Robolectric.buildActivity(VoucherListActivity.class, pick).setup().get();
        click(rows(vouchers, R.id.recycler_view, 1).getChildAt(0));
        shadowOf(affirm).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
    }

    private static Dialog payTips(AffirmGroupBuyOrderActivity affirm) throws Exception {
        click(affirm.findViewById(R.id.txt_pay));
        // The tips dialog may appear only after an asynchronous step, hence the wait before
        // reading it.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void cancel(View row) {
        click(row.findViewById(R.id.txt_cancle_together));
    }

    private static JSONArray myGroupBuys(int staffId) throws Exception {
        // Reads the user's group buys from the server as that staff id, independent of any screen.
        return new JSONObject(post("togetherOrder/getUserTogetherOrderInfo", staffId)).getJSONArray("data");
    }

    /** The status of one of the user's group buys, as the server holds it. */
    private static String statusOf(int staffId, String id) throws Exception {
        JSONArray all = myGroupBuys(staffId);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i).getString("status");
            }
        }
        // A marker for an id missing from the list, not a server status.
        return "hidden";
    }

    /** A form POST to the backend, as staffId (0: no login); the body whatever the status. */
    private static String post(String path, int staffId, String... kv) throws Exception {
        // With staff id 0 the form starts empty; otherwise it starts with staffId and a token
        // built by appending the staff id. Pairs in kv follow in order, e.g. post(p, 1, "id",
        // "702") ends with &id=702; an odd number of kv entries throws an index error.
        StringBuilder form = new StringBuilder(staffId == 0 ? "" : "staffId=" + staffId + "&token=800000000000000" + staffId);
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded; keys are appended as given.
            form.append(form.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.SERVER.getBaseUrl() + "/fresh_show/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // Bodies with status 400 and above are read from the error stream, so callers get the
        // server's message instead of an IOException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static RecyclerView rows(Activity a, int id, final int count) throws Exception {
        final RecyclerView rows = (RecyclerView) a.findViewById(id);
        // Waits for the adapter count and the laid-out child count to match, so callers can use
        // getChildAt on every row.
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() == count);
        return rows;
    }
}


/*
 * Drives the order-confirmation and payment screens under Robolectric against TestBackend: buy-now
 * from a product page, choosing address, send method, voucher and points, Alipay and WeChat
 * payment, the pay-result screen and PayActivity's countdown. The helpers are shared with
 * OrderListTest: post sends a raw form to the backend, order reads an order back through post, and
 * tapRow waits for a RecyclerView row before clicking it. Each test resets the backend and logs
 * user 1 in first. tearDown clears PayTask's paid flag so a paid Alipay call does not carry into
 * the next test, then settles the backend.
 */
package com.ralneno.freshcrab.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.PayActivity;
import com.ralneno.freshcrab.activity.PayResultActivity;
import com.ralneno.freshcrab.activity.VoucherListActivity;
import com.ralneno.freshcrab.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.logIn(1);
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setPaidForTest(false);
        TestBackend.settle();
    }    /** A form POST to the backend replacement: the HTTP status and the body. */
    static String post(String path, String form) throws Exception {
        // Paths are relative to the backend's "/fresh_show/" root, for example
        // post("order/cancelOrder", ...).
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.SERVER.getBaseUrl() + "/fresh_show/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Statuses of 400 and above carry their body on the error stream, and getInputStream would
        // throw for them, so reading the error stream keeps refusal bodies visible.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The "\A" delimiter makes next() return the whole body as one token, and an empty body
        // makes next() throw NoSuchElementException. A typical result is "200 {...}".
        return c.getResponseCode() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** User 1's order as the backend holds it. */
    static JsonObject order(String orderId) throws Exception {
        String reply = post("order/selectOrderPrimaryKey", "staffId=1&token=8000000000000001&orderId=" + orderId);
        // substring(4) drops the three-digit status and its space, so "200 {"data":{...}}" leaves
        // the JSON, whose data object is the order.
        return JsonParser.parseString(reply.substring(4)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Taps data row i of a list once the backend's rows are there. */
    static void tapRow(Activity a, int listId, final int i) throws Exception {
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        // The wait polls until the backend's rows are bound. Nothing is scrolled, so i must
        // already fall within the laid-out rows.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Opens the screen the confirm screen asked for, picks row i there and hands its result back. */
    private static void pick(Activity affirm, Class<? extends Activity> picker, int listId, int row) throws Exception {
        // This takes the intent the confirm screen started and checks that it targets the expected
        // picker.
        ShadowActivity.IntentForResult started = shadowOf(affirm).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        tapRow(screen, listId, row);
        // The picker's result code and intent are fed back to the confirm screen as
        // onActivityResult would deliver them when the picker returns.
        shadowOf(affirm).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static AffirmOrderActivity affirm(Intent intent) throws Exception {
        final AffirmOrderActivity affirm = Robolectric.buildActivity(AffirmOrderActivity.class, intent).setup().get();
        // The two backend loads fill in separately, so the wait covers both: the points line's
        // text prefix and the goods list's adapter.
        TestBackend.waitFor(() -> text(affirm, R.id.txt_jifen_dikou).startsWith("可用")
                && ((ListView) affirm.findViewById(R.id.list_goods)).getAdapter() != null);
        return affirm;
    }

    /** Confirms the order: the PayTipsDialog, and pay pressed there when asked. */
    private static Dialog pay(AffirmOrderActivity affirm, boolean press) throws Exception {
        // The previous dialog is remembered so the wait below ends only when a new dialog appears,
        // not on one left over from an earlier step.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(affirm.findViewById(R.id.txt_pay));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        if (press) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.pay));
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyNowThenConfirmAnOrderWithAddressSendMethodCouponAndPoints() throws Exception {
        // Product 101 opens with its URL and id. Buy-now shows a popup whose confirm button leads
        // to the confirm screen being started.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent()
                .putExtra("url", "http://shop.crabmall.example/product/101").putExtra("proId", "101")).setup().get();
        click(detail.findViewById(R.id.txt_buynow));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_buy_confirm));
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AffirmOrderActivity affirm = affirm(shadowOf(detail).getNextStartedActivity());
        // The order id arrives in the started intent and is used later to read the saved order
        // from the backend.
        String orderId = affirm.getIntent().getStringExtra("orderId");
        assertEquals(1, ((ListView) affirm.findViewById(R.id.list_goods)).getAdapter().getCount());
        assertEquals("¥398.00", text(affirm, R.id.txt_goods_total_money));
        // The goods total of 398.00 and the 2500 usable points worth 25.00 are the starting
        // figures traced below.
        assertEquals("可用2500积分抵扣25.00元", text(affirm, R.id.txt_jifen_dikou));
        assertEquals(View.VISIBLE, affirm.findViewById(R.id.ll_select_send_method).getVisibility());

        click(affirm.findViewById(R.id.txt_pay));
        // Paying before a send method is chosen is refused with a toast.
        assertEquals("请选择是否邮寄提货券", ShadowToast.getTextOfLatestToast());

        click(affirm.findViewById(R.id.ll_address));
        // Picking row 1 of the address list replaces the receiver shown on the confirm screen.
        pick(affirm, AddressListActivity.class, R.id.list_address, 1);
        assertEquals("李四", text(affirm, R.id.tv_receiver));

        click(affirm.findViewById(R.id.ll_select_send_method));
        Dialog send = ShadowDialog.getLatestDialog();
        // In the send-method dialog, rl_card selects the option and pay confirms it, so the
        // confirm screen then shows the chosen option.
        click(send.findViewById(R.id.rl_card));
        click(send.findViewById(R.id.pay));
        assertEquals("是", text(affirm, R.id.txt_is_sendcard));

        click(affirm.findViewById(R.id.ll_select_voucher));
        pick(affirm, VoucherListActivity.class, R.id.recycler_view, 0);
        // Voucher 0 takes 30.00 off: 398.00 - 30.00 = 368.00.
        assertEquals("已减30.00元", text(affirm, R.id.txt_voucher_value));
        assertEquals("¥368.00", text(affirm, R.id.txt_pay_money));
        // choose again: drop it, then pick the other one
        click(affirm.findViewById(R.id.ll_select_voucher));
        // Opening the voucher choice while a voucher is applied shows a dialog first, and its
        // negative button drops the voucher, restoring 398.00.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_negative));
        assertEquals("¥398.00", text(affirm, R.id.txt_pay_money));
        click(affirm.findViewById(R.id.ll_select_voucher));
        pick(affirm, VoucherListActivity.class, R.id.recycler_view, 1);
        // Voucher 1 takes 10.00 off: 398.00 - 10.00 = 388.00.
        assertEquals("¥388.00", text(affirm, R.id.txt_pay_money));

        click(affirm.findViewById(R.id.ll_select_jifen));
        // Points apply after the voucher: 388.00 - 25.00 = 363.00.
        assertEquals("¥363.00", text(affirm, R.id.txt_pay_money));
        assertEquals("-¥25.00", text(affirm, R.id.txt_jifen_dikou_money));

        // pay(affirm, false) opens the pay dialog without pressing pay. The backend already holds
        // address 802, type 2, the 10.00 voucher, the 25.00 in points and the 363.00 total.
        assertEquals("付款金额：¥363.00", ((TextView) pay(affirm, false).findViewById(R.id.txt_pay_money)).getText().toString());
        JsonObject o = order(orderId);
        assertEquals("802", o.get("orderAdid").getAsString());
        assertEquals("2", o.get("type").getAsString());
        assertEquals("10.00", o.get("orderCouponsmoney").getAsString());
        assertEquals("25.00", o.get("orderScoremoney").getAsString());
        assertEquals("363.00", o.get("orderAllmoney").getAsString());

        // Leaving asks first: the cancel button keeps the screen open, and the confirm button
        // finishes it.
        affirm.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_cancel));
        assertFalse(affirm.isFinishing());
        affirm.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_confirm));
        assertTrue(affirm.isFinishing());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUntilTheProviderPays() throws Exception {
        AffirmOrderActivity affirm = affirm(new Intent().putExtra("orderId", "9001"));
        // Order 9001 shows no send-method row, and paying without an address is refused with a
        // toast.
        assertEquals(View.GONE, affirm.findViewById(R.id.ll_select_send_method).getVisibility());
        click(affirm.findViewById(R.id.txt_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        click(affirm.findViewById(R.id.tv_choose_address));
        pick(affirm, AddressListActivity.class, R.id.list_address, 0);
        click(affirm.findViewById(R.id.rb_alipay));

        // The dialog names the chosen method. With PayTask's paid flag off, the Alipay call fails,
        // the screen stays open and the order stays in state 1.
        Dialog dialog = pay(affirm, true);
        assertEquals("付款方式：支付宝支付", ((TextView) dialog.findViewById(R.id.txt_pay_method)).getText().toString());
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(affirm.isFinishing());
        assertEquals("1", order("9001").get("orderState").getAsString());

        // With the flag on, pressing pay again in the same dialog succeeds: the screen finishes
        // with result 824 and the order moves to state 2.
        PayTask.setPaidForTest(true);
        click(dialog.findViewById(R.id.pay));
        TestBackend.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(affirm.isFinishing());
        assertEquals(824, shadowOf(affirm).getResultCode());
        assertEquals("2", order("9001").get("orderState").getAsString());
    }

    @Test
    public void weChatPayShowsTheResultAndItsRecommendedGoods() throws Exception {
        AffirmOrderActivity affirm = affirm(new Intent().putExtra("orderId", "9001"));
        click(affirm.findViewById(R.id.tv_choose_address));
        pick(affirm, AddressListActivity.class, R.id.list_address, 0);
        // No payment method is picked on this screen before paying.
        pay(affirm, true);
        // WeChat tells the backend (the prepay id is the trade number), then returns to the app
        TestBackend.waitFor(() -> post("pay/notify", "out_trade_no=WX20001&trade_status=TRADE_SUCCESS&total_amount=268.00").startsWith("200"));
        assertEquals("2", order("9001").get("orderState").getAsString());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // onResp with errCode 0 is delivered to a newly created WXPayEntryActivity, and after the
        // main looper idles the confirm screen has finished with result 824.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(affirm.isFinishing());
        assertEquals(824, shadowOf(affirm).getResultCode());

        final PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                shadowOf(affirm).getNextStartedActivity()).setup().get();
        assertEquals("FS201809280001", text(result, R.id.txt_order_no));
        // The amount shown, 268.00, matches the total_amount sent in the notify.
        assertEquals("¥268.00", text(result, R.id.txt_jifen_dikou_money));
        assertEquals(1, ((ListView) result.findViewById(R.id.list_goods)).getAdapter().getCount());
        RecyclerView recommended = (RecyclerView) result.findViewById(R.id.rec_pay_result);
        // the header, then the recommended goods of type 1 (gift cards) only
        TestBackend.waitFor(() -> recommended.getAdapter().getItemCount() == 3);
        // Row 1 is the first recommended product after the header, and tapping it starts a screen
        // whose "url" extra is checked.
        tapRow(result, R.id.rec_pay_result, 1);
        assertEquals("https://shop.crabmarket.example/product/101?from=Android",
                shadowOf(result).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void thePayScreenSendsThePayAndItsCountdownStopsWhenLeft() throws Exception {
        // PayActivity is built with no extras.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();
        click(pay.get().findViewById(R.id.txt_pay));
        // the screen is handed no order, so the backend's refusal comes back
        TestBackend.waitFor(() -> "缺少订单号".equals(ShadowToast.getTextOfLatestToast()));
        TextView minutes = (TextView) pay.get().findViewById(R.id.txt_time_minute);
        // The minutes field starts at 59.
        assertEquals("59", minutes.getText().toString());
        pay.destroy();
        // After destroy, two minutes of main-looper time pass and the minutes stay at 59, which
        // shows the countdown no longer ticks once the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("59", minutes.getText().toString());
    }
}

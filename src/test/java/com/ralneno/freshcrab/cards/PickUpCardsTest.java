/*
 * Covers pick-up cards reached from the personal tab: giving a card to a friend and sharing it
 * again, picking up now, mailing, deleting used cards, and picking up with a physical card number
 * and code. openCards logs staff 1 in and loads the unused tab, and usedCards selects the used tab
 * and waits for its size. chooseFirstAddress completes the address step that both picking up and
 * mailing go through. Web pages reach native screens through TestBackend.callBridge with a method
 * name and a JSON argument, and results between screens are handed over with receiveResult.
 */
package com.ralneno.freshcrab.cards;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.GetGoodsListActivity;
import com.ralneno.freshcrab.activity.GetGoodsOnlineActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.OrderListActivity;
import com.ralneno.freshcrab.activity.ShareToFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static com.ralneno.freshcrab.cards.CouponsTest.count;
import static com.ralneno.freshcrab.cards.CouponsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickUpCardsTest {

    /**
     * main and cards are set by openCards. unused is the list on the first pager page of cards,
     * whose count the tests wait on after each change.
     */
    private MainActivity main;
    private GetGoodsListActivity cards;
    private RecyclerView unused;

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    /** 我的 tab -> 我的提货券, its 未用 tab loaded. */
    private void openCards() throws Exception {
        TestBackend.logIn(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        main.findViewById(R.id.lv_get_good_voucher).performClick();
        cards = Robolectric.buildActivity(GetGoodsListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The pager's child 0 is the unused tab's page. Its list is kept in a field so later steps
        // can wait for it to shrink.
        unused = (RecyclerView) ((ViewPager) cards.findViewById(R.id.vp_voucher)).getChildAt(0).findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> count(unused) == 2);
    }

    /** The 已用 tab, loaded on its first showing. */
    private RecyclerView usedCards(int size) throws Exception {
        ((TabLayout) cards.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView used = (RecyclerView) ((ViewPager) cards.findViewById(R.id.vp_voucher)).getChildAt(1).findViewById(R.id.recycler_view);
        // The used tab's list loads when the tab is first shown, so its size is waited on here.
        // The expected size differs by test because earlier steps move cards into it.
        TestBackend.waitFor(() -> count(used) == size);
        return used;
    }

    /**
     * Checks that the Intent targets the expected class before building the activity, so a wrong
     * screen fails on this assertion instead of on a cast.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the first address of an address list opened in pick-up mode; returns the order list it opens. */
    private Intent chooseFirstAddress(Intent toAddresses, int size) throws Exception {
        AddressListActivity addresses = open(AddressListActivity.class, toAddresses);
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.list_address);
        TestBackend.waitFor(() -> count(list) == size);
        // In this mode, a tap on a row finishes the list with result code 824 and also starts the
        // next screen, whose Intent carries index 1.
        row(list, 0).performClick();
        TestBackend.waitFor(addresses::isFinishing);
        Intent next = shadowOf(addresses).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals(824, shadowOf(addresses).getResultCode());
        return next;
    }

    /**
     * Card 1001 is given to a friend. The share form refuses a short number locally and the
     * account's own number through the backend; a valid number copies the share link and finishes
     * with 825. The card then moves to the used tab as being given, and tapping it reopens the
     * share form, prefilled, without giving it again.
     */
    @Test
    public void givesAnUnusedCardToAFriendAndSharesItAgainWhileGiven() throws Exception {
        openCards();
        assertEquals("阳澄湖大闸蟹礼卡A款", text(row(unused, 1), R.id.txt_card_name));
        row(unused, 1).findViewById(R.id.ll_give_friend).performClick();
        Intent toShare = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals("1001", toShare.getStringExtra("odId"));
        ShareToFriendActivity share = open(ShareToFriendActivity.class, toShare);
        EditText phone = (EditText) share.findViewById(R.id.et_phone);

        phone.setText("1380000");
        click(share.findViewById(R.id.btn_copyurl));
        // Seven digits are refused at once without a request, so no wait is needed. The own-number
        // refusal below comes from the backend and must be waited on.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13000000000");
        click(share.findViewById(R.id.btn_copyurl));
        TestBackend.waitFor(() -> "不能赠送给自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());

        phone.setText("13800000003");
        click(share.findViewById(R.id.btn_copyurl));
        TestBackend.waitFor(share::isFinishing);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the card id 1001.
        assertEquals("https://shop.example/collectCoupons/1001?from=Android", clip.getText().toString());
        assertEquals(825, shadowOf(share).getResultCode());

        // 825 is the share screen's code. Delivered to the cards screen, it leads to the unused
        // list dropping from two cards to one.
        shadowOf(cards).receiveResult(toShare, 825, null);
        TestBackend.waitFor(() -> count(unused) == 1);

        // being given: listed with the used cards; a tap shares it again, through WeChat, without giving it again
        View given = row(usedCards(4), 3);
        // Row 3 of the four used cards is the one just given, and it shows the recipient's number.
        assertEquals("赠送中", text(given, R.id.txt_use_state));
        assertEquals("领取人手机号：13800000003", text(given, R.id.txt_user));
        given.findViewById(R.id.ll_card).performClick();
        ShareToFriendActivity reshare = open(ShareToFriendActivity.class, shadowOf(cards).getNextStartedActivity());
        assertEquals("13800000003", ((EditText) reshare.findViewById(R.id.et_phone)).getText().toString());
        click(reshare.findViewById(R.id.btn_wechat));
        assertTrue(reshare.isFinishing());
    }

    /**
     * Card 1004 is picked up from its web page and card 1001 is mailed. Afterwards the unused tab
     * is empty and the used tab holds five cards, one of which is deleted.
     */
    @Test
    public void picksUpNowMailsAndDeletesCards() throws Exception {
        openCards();
        // pick up now: the card's page asks for an address through the bridge
        row(unused, 0).findViewById(R.id.ll_get_now).performClick();
        DetailActivity page = open(DetailActivity.class, shadowOf(cards).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.web_detail);
        assertEquals("https://shop.crabmall.example/profiledelivery/1004/103?from=Android", shadowOf(web).getLastLoadedUrl());
        // The page's call carries the card id and a type, and the app answers by starting the
        // address list; choosing its first address completes the pick-up.
        TestBackend.callBridge(web, "goPickupInfoVC", "{\"odId\":\"1004\",\"type\":\"0\"}");
        chooseFirstAddress(shadowOf(page).getNextStartedActivity(), 2);

        // mail it: the card is used and a shipment waits under 待发货
        row(unused, 1).findViewById(R.id.ll_send_card).performClick();
        Intent toMail = shadowOf(cards).getNextStartedActivityForResult().intent;
        // Row 1 still holds card 1001, because the unused list is not reloaded after the pick-up
        // above.
        assertEquals("1001", toMail.getStringExtra("odId"));
        OrderListActivity orders = open(OrderListActivity.class, chooseFirstAddress(toMail, 2));
        ViewPager orderPages = (ViewPager) orders.findViewById(R.id.vp_order_view);
        // Passes once any page the pager currently holds lists four orders.
        TestBackend.waitFor(() -> {
            for (int i = 0; i < orderPages.getChildCount(); i++) {
                if (count((RecyclerView) orderPages.getChildAt(i).findViewById(R.id.rv_order_list)) == 4) {
                    return true;
                }
            }
            return false;
        });
        // Handing 824 back to the cards screen leaves its unused list empty.
        shadowOf(cards).receiveResult(toMail, 824, null);
        TestBackend.waitFor(() -> !unused.isShown()); // the empty view in its place

        // used cards: 已送人 1005, 自用 1004, 赠送中 1003, 自用 1002 (deleted from its swipe menu), 自用 1001
        RecyclerView used = usedCards(5);
        assertEquals("已送人", text(row(used, 0), R.id.txt_use_state));
        View own = row(used, 3);
        assertEquals("自用", text(own, R.id.txt_use_state));
        own.findViewById(R.id.tv_delete).performClick();
        // A delete from the swipe menu removes only that row; the rows around it keep their states
        // and order.
        TestBackend.waitFor(() -> count(used) == 4);
        assertEquals("赠送中", text(row(used, 2), R.id.txt_use_state));
        assertEquals("自用", text(row(used, 3), R.id.txt_use_state));
    }

    /**
     * Rows 0 and 2 of three used cards are deleted in turn. The first reply is still queued on the
     * main looper when row 2 is tapped, so the list still shows three rows. Both deletes must hit
     * the cards actually tapped, leaving only the middle one.
     */
    @Test
    public void twoCardsDeletedAtOnceLeaveTheCardBetweenThem() throws Exception {
        openCards();
        RecyclerView used = usedCards(3);
        row(used, 0).findViewById(R.id.tv_delete).performClick();
        // Polls OkHttp's dispatcher until no call is in flight, without idling the main looper, so
        // the first reply has arrived but has not yet been applied.
        while (OkGo.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10); // the first reply waits on the main looper before the second tap
        }
        row(used, 2).findViewById(R.id.tv_delete).performClick();
        TestBackend.waitFor(() -> count(used) == 1);
        assertEquals("赠送中", text(row(used, 0), R.id.txt_use_state));
    }

    /**
     * A physical card needs a login: when logged out, confirming opens the login screen. Once
     * staff 2 is logged in, an empty code is refused locally and a wrong code by the backend,
     * while the right pair opens the delivery page for that card and code. After the address step
     * the same card is refused as used, and tapping a recommended product opens its page.
     */
    @Test
    public void picksUpWithAPhysicalCard() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView home = (WebView) main.findViewById(R.id.web_main);
        // The home page's bridge call with an empty object opens the physical-card screen.
        TestBackend.callBridge(home, "goPickupVC", "{}");
        GetGoodsOnlineActivity online = open(GetGoodsOnlineActivity.class, shadowOf(main).getNextStartedActivity());
        ListView goods = (ListView) online.findViewById(R.id.list_recommand_goods);
        // The three recommended products are loaded before the form is used.
        TestBackend.waitFor(() -> goods.getAdapter().getCount() == 3);
        EditText card = (EditText) online.findViewById(R.id.et_card_num);
        EditText code = (EditText) online.findViewById(R.id.et_get_code);
        card.setText("8800001102");
        code.setText("135790");
        click(online.findViewById(R.id.txt_confirm_get));
        // Without a login, confirming starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());

        TestBackend.logIn(2);
        code.setText("");
        click(online.findViewById(R.id.txt_confirm_get));
        assertEquals("请输入提货码", ShadowToast.getTextOfLatestToast());
        code.setText("111111");
        click(online.findViewById(R.id.txt_confirm_get));
        TestBackend.waitFor(() -> "卡号或提货码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("135790");
        click(online.findViewById(R.id.txt_confirm_get));
        // peek leaves the Intent queued, so the next line can take it with getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(online).peekNextStartedActivity() != null);
        DetailActivity page = open(DetailActivity.class, shadowOf(online).getNextStartedActivity());
        WebView web = (WebView) page.findViewById(R.id.web_detail);
        assertEquals("https://shop.crabstore.example/delivery/8800001102/135790?from=Android", shadowOf(web).getLastLoadedUrl());
        TestBackend.callBridge(web, "goPickupInfoVC", "{\"odId\":\"1102\",\"type\":\"1\"}");
        // Staff 2 has one address, and choosing it uses the card.
        chooseFirstAddress(shadowOf(page).getNextStartedActivity(), 1);
        // used now
        click(online.findViewById(R.id.txt_confirm_get));
        // Confirming the same card and code again is now refused by the backend as already used.
        TestBackend.waitFor(() -> "该提货券已使用".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(goods).performItemClick(1);
        // Item 1 of the recommended list opens a page whose url extra names product 101.
        assertEquals("https://shop.crabstore.example/product/101?from=Android", shadowOf(online).getNextStartedActivity().getStringExtra("url"));
    }
}

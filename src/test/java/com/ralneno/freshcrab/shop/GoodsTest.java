/*
 * Drives the product list, the product page and its popups end to end under Robolectric against
 * TestBackend, whose fake server supplies the products, carts and logins that the assertions rely
 * on. Each test starts the home screen, sends a bridge message from its web view to open the next
 * screen, then builds that screen from the captured intent with open(), so the intent is checked
 * before the screen runs. Results that come from the backend are awaited with TestBackend.waitFor,
 * and clicks go through TestBackend.click. The helpers tab, rows and popup read list adapters and
 * the window manager, so assertions can see rows and popup windows without depending on layout.
 */
package com.ralneno.freshcrab.shop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.AllGoodsActivity;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.ShopCarActivity;
import com.ralneno.freshcrab.adapter.AllGoodsAdapter;
import com.ralneno.freshcrab.bean.ProCarListBean;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.fragment.page.GoodsPage;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.ralneno.freshcrab.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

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
     * Fails fast if the intent names another screen, then builds the activity through its full
     * setup lifecycle with that same intent, so its extras reach onCreate.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The product page the home page opens for a product, as the page asks for it. */
    private static DetailActivity productPage(int productId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The product id is spliced into the bridge JSON unquoted, as a number.
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goGoodInfoVC", "{\"productId\":" + productId + "}");
        // getNextStartedActivity consumes the intent MainActivity started, so it can be taken only
        // once.
        return open(DetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The tab whose rows are of the type (product ids 1xx gift cards, 2xx goods). */
    private static RecyclerView tab(ViewPager pager, String type) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(c).findViewById(R.id.rv_order_list);
            // A tab is recognised by the id prefix of its first row, so a tab with no rows yet is
            // skipped, and the method returns null until data arrives.
            if (list.getAdapter().getItemCount() > 0 && rows(list).get(0).getId().startsWith(type)) {
                return list;
            }
        }
        return null;
    }

    private static List<ProListBean.ProBean> rows(RecyclerView list) {
        // A null list gives an empty list, so waitFor conditions can call size() before a tab has
        // loaded instead of throwing.
        return list == null ? Collections.<ProListBean.ProBean>emptyList() : ((AllGoodsAdapter) list.getAdapter()).getData();
    }

    /** The popup window shown over the activity, null when none is. */
    private static View popup(Activity a) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            // Popup windows are added to the window manager inside a decor view whose class name
            // ends with PopupDecorView; matching that name finds any popup without reaching into
            // the activity.
            if (v.getClass().getName().endsWith("PopupDecorView")) {
                return v;
            }
        }
        return null;
    }

    /**
     * The list opened with the goods name starts on the goods tab (index 1), which has four rows;
     * the voucher tab (index 0) loads a first page of 20 gift cards. Tapping that tab again must
     * replace its rows, not append to them, and a goods row must open its product page.
     */
    @Test
    public void allGoodsTabsShowTheirTypeWithoutDoublesAndRowsOpenTheProductPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goGoodListVC", "{\"name\":\"现货\"}");
        AllGoodsActivity goods = open(AllGoodsActivity.class, shadowOf(main).getNextStartedActivity());
        final ViewPager pager = (ViewPager) goods.findViewById(R.id.vp_goods);
        // Rows come from the backend asynchronously, so they are polled; rows() keeps the lambda
        // from failing while the tab is still empty.
        TestBackend.waitFor(() -> rows(tab(pager, "2")).size() == 4);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("204", rows(tab(pager, "2")).get(3).getId());

        click(goods.findViewById(R.id.txt_voucher));
        TestBackend.waitFor(() -> rows(tab(pager, "1")).size() == 20);
        assertEquals(0, pager.getCurrentItem());
        // Row 0 is kept by identity so that the reload below can be told apart from the same rows
        // still showing.
        final ProListBean.ProBean card = rows(tab(pager, "1")).get(0);
        click(goods.findViewById(R.id.txt_goods));
        click(goods.findViewById(R.id.txt_voucher));
        // tapped again, the tab shows its rows afresh, not twice
        TestBackend.waitFor(() -> rows(tab(pager, "1")).size() == 20 && rows(tab(pager, "1")).get(0) != card);
        // The goods tab is untouched by the gift-card reload: it still has 4 rows, not 8.
        assertEquals(4, rows(tab(pager, "2")).size());

        click(goods.findViewById(R.id.txt_goods));
        // The second goods row opens the product page for 202, with the product URL tagged for
        // Android.
        click(tab(pager, "2").findViewHolderForAdapterPosition(1).itemView);
        Intent page = shadowOf(goods).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("202", page.getStringExtra("proId"));
        assertEquals("https://shop.crabmall.example/product/202?from=Android", page.getStringExtra("url"));
    }

    @Test
    public void giftCardsPageOnToTheShortLastPageAndRefreshStartsAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.callBridge((WebView) main.findViewById(R.id.web_main), "goGoodListVC", "{\"name\":\"礼卡\"}");
        AllGoodsActivity goods = open(AllGoodsActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView list = tab((ViewPager) goods.findViewById(R.id.vp_goods), "1");
        // mPageList holds the pager's pages; index 0 is the gift-card page, whose pageNum and
        // onRefresh are used directly.
        GoodsPage page = ((List<GoodsPage>) ReflectionHelpers.getField(goods, "mPageList")).get(0);
        TestBackend.waitFor(() -> rows(list).size() == 20);
        // Idling lets any work started by the first page finish, which shows the list stays at 20
        // rows and does not fetch page 2 by itself.
        TestBackend.idle();
        assertEquals(20, rows(list).size());

        // the last row in view asks for page 2, the short last page: all 25 gift cards, none twice
        list.scrollToPosition(19);
        TestBackend.waitFor(() -> rows(list).size() == 25);
        // Collecting the ids in a set shows that all 25 rows are distinct; a page loaded twice
        // would give fewer than 25 ids.
        Set<String> ids = new HashSet<>();
        for (ProListBean.ProBean p : rows(list)) {
            ids.add(p.getId());
        }
        assertEquals(25, ids.size());
        assertTrue(ids.contains("101") && ids.contains("125"));
        // Scrolling up and back down to the last row must not ask for a third page: pageNum stays
        // 2 because the short page ended the list.
        list.scrollToPosition(0);
        TestBackend.idle();
        list.scrollToPosition(24);
        TestBackend.idle();
        assertEquals(2, (int) ReflectionHelpers.getField(page, "pageNum"));

        // pull-to-refresh (at the top) starts again at page 1, and paging works again after it
        list.scrollToPosition(0);
        TestBackend.idle();
        // Row 0 is kept by identity so that the refreshed rows can be recognised as new objects.
        final ProListBean.ProBean first = rows(list).get(0);
        page.onRefresh();
        // After the refresh the list holds page 1 alone again: 20 rows starting at 101, not 25 or
        // 45.
        TestBackend.waitFor(() -> rows(list).size() == 20 && rows(list).get(0) != first);
        assertEquals("101", rows(list).get(0).getId());
        list.scrollToPosition(19);
        // Paging works again after the refresh: reaching the last row loads page 2 and brings the
        // list back to 25.
        TestBackend.waitFor(() -> rows(list).size() == 25);
    }

    /**
     * User 2 adds product 203 to the cart, raising the count once from 1 to 2, then buys it at
     * once through the same popup, whose confirm label changes with the action.
     */
    @Test
    public void productPageAddsToTheCartAndBuysNow() throws Exception {
        TestBackend.logIn(2);
        DetailActivity detail = productPage(203);
        click(detail.findViewById(R.id.txt_putin_shopcar));
        // The cart button opens a popup instead of adding at once; popup() returns null if none
        // appeared.
        View pop = popup(detail);
        assertEquals("加入购物车", ((TextView) pop.findViewById(R.id.txt_buy_confirm)).getText().toString());
        click(pop.findViewById(R.id.txt_add));
        click(pop.findViewById(R.id.txt_buy_confirm));
        // The add is confirmed by the success toast sent after the backend replies, and the popup
        // is dismissed by then.
        TestBackend.waitFor(() -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(popup(detail));

        click(detail.findViewById(R.id.txt_shopcar));
        // The cart screen reads the line back from the backend: one line, product 203, quantity 2.
        ShopCarActivity car = open(ShopCarActivity.class, shadowOf(detail).getNextStartedActivity());
        final RecyclerView carRows = (RecyclerView) car.findViewById(R.id.rec_shopcar);
        TestBackend.waitFor(() -> carRows.getAdapter().getItemCount() == 1);
        ProCarListBean.ProCarBean line = ((com.ralneno.freshcrab.adapter.ShopCarAdapter) carRows.getAdapter()).getData().get(0);
        assertEquals("203", line.getCarProductId());
        assertEquals("2", line.getCarProductNum());

        click(detail.findViewById(R.id.txt_buynow));
        pop = popup(detail);
        assertEquals("立即购买", ((TextView) pop.findViewById(R.id.txt_buy_confirm)).getText().toString());
        click(pop.findViewById(R.id.txt_buy_confirm));
        // The order screen starts only after the backend answers, so the test waits for a started
        // intent before taking it.
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        final AffirmOrderActivity order = open(AffirmOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        // The order total is filled in asynchronously, so it is polled rather than asserted once.
        TestBackend.waitFor(() -> "¥128.00".equals(((TextView) order.findViewById(R.id.txt_goods_total_money)).getText().toString()));
    }

    @Test
    public void quantityPickerKeepsOneToNinetyNineAndTheServerRefusalIsShown() throws Exception {
        TestBackend.logIn(2);
        DetailActivity detail = productPage(204);
        click(detail.findViewById(R.id.txt_buynow));
        View pop = popup(detail);
        TextView count = (TextView) pop.findViewById(R.id.txt_goods_counts);
        click(pop.findViewById(R.id.txt_delete));
        assertEquals("1", count.getText().toString());
        // Setting the text directly puts the count at its upper bound without 98 clicks.
        count.setText("99");
        click(pop.findViewById(R.id.txt_add));
        assertEquals("此商品最多购买99件", ShadowToast.getTextOfLatestToast());
        assertEquals("99", count.getText().toString());
        // A single space counts as no count for the confirm check.
        count.setText(" ");
        click(pop.findViewById(R.id.txt_buy_confirm));
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());

        count.setText("2");
        click(pop.findViewById(R.id.txt_buy_confirm));
        TestBackend.waitFor(() -> "该商品已售罄".equals(ShadowToast.getTextOfLatestToast()));
        // No order screen was started, because the server refused the purchase.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // close needs no count
        count.setText("");
        click(pop.findViewById(R.id.img_close));
        assertNull(popup(detail));
    }

    @Test
    public void loggedOutActionsOpenTheLogin() throws Exception {
        DetailActivity detail = productPage(201);
        // With no login, each of these four buttons starts LoginActivity instead of acting; each
        // intent is consumed in turn, so every check sees only its own button's intent.
        for (int id : new int[]{R.id.txt_putin_shopcar, R.id.txt_buynow, R.id.txt_shopcar, R.id.txt_kefu}) {
            click(detail.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // Neither the cart button nor the buy button opened its popup while logged out.
        assertNull(popup(detail));
    }

    @Test
    public void customerServiceOpensTheChatOrAsksToLogInAgain() throws Exception {
        // The chat has to be connected first: the token saved at login under userInfo_rong is used
        // to connect, and the test waits for onSuccess before opening the product page.
        TestBackend.logIn(1);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        final boolean[] connected = {false};
        RongIM.connect((String) SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), "userInfo_rong", ""), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                connected[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        TestBackend.waitFor(() -> connected[0]);
        DetailActivity detail = productPage(201);
        click(detail.findViewById(R.id.txt_kefu));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra("title"));

        // After logout, the same button treats the chat as lost: it shows a toast, opens login and
        // clears the stored uid.
        RongIM.getInstance().logout();
        click(detail.findViewById(R.id.txt_kefu));
        assertEquals("用户登录失效,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUserInfoUtil.get(detail, "userInfo_uid", ""));
    }

    /** The shop's own product page, as a product page opens it for another product. */
    private static WebView ownPage(DetailActivity detail) throws Exception {
        // A goGoodInfoVC message sent from the product page's own web view opens another product
        // page, for 202; its web view is returned for the bridge checks.
        TestBackend.callBridge((WebView) detail.findViewById(R.id.web_detail), "goGoodInfoVC", "{\"productId\":202}");
        return (WebView) TestBackend.next(DetailActivity.class).findViewById(R.id.web_detail);
    }

    @Test
    public void theShopsOwnPageGetsTheUidAndTokenAsJsonStrings() throws Exception {
        // The same uid and token reach the page in two ways: as a bridge callback, where the JSON
        // is passed inside a double-quoted JS string, and through the Android JS interface, where
        // giveToken receives it inside single quotes.
        TestBackend.logIn(1);
        DetailActivity detail = productPage(201);
        // The uid and token are JSON strings, not numbers, and this is the exact JSON the page
        // must receive.
        String json = "{\"uid\":\"1\",\"token\":\"8000000000000001\"}";
        WebView web = ownPage(detail);
        TestBackend.callBridge(web, "getToken", "");
        // The JSON's quotes are backslash-escaped here because it sits inside a double-quoted JS
        // string argument.
        assertEquals("javascript:bridgeCallback('1', \"" + json.replace("\"", "\\\"") + "\")", shadowOf(web).getLastLoadedUrl());

        // A fresh page is opened so that the interface call below is judged on that page's own
        // last loaded URL.
        web = ownPage(detail);
        Object page = shadowOf(web).getJavascriptInterface("Android");
        // The JS interface is called by reflection, the way the page script would call it;
        // getToken takes no arguments.
        Method getToken = page.getClass().getMethod("getToken");
        getToken.setAccessible(true);
        getToken.invoke(page);
        // Idling the looper before the URL is read lets any main-thread work from the call finish.
        TestBackend.idle();
        assertEquals("javascript:giveToken('" + json + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareOffersWeChatAndCopiesTheLink() throws Exception {
        // Sharing first asks the page for its share text; the page answers through giveShareInfo,
        // which opens the share popup. Either choice closes the popup, and copy also puts the
        // product link on the clipboard.
        DetailActivity detail = productPage(201);
        WebView web = (WebView) detail.findViewById(R.id.web_detail);
        click(detail.findViewById(R.id.img_share));
        assertEquals("javascript:giveShareInfo()", shadowOf(web).getLastLoadedUrl());
        Object page = shadowOf(web).getJavascriptInterface("Android");
        Method giveShareInfo = page.getClass().getMethod("giveShareInfo", String.class, String.class);
        giveShareInfo.setAccessible(true);

        giveShareInfo.invoke(page, "鲜活大闸蟹8只装", "现捕现发");
        click(popup(detail).findViewById(R.id.btn_wechat));
        assertNull(popup(detail));

        // The previous choice closed the popup, so giveShareInfo is called again to reopen it
        // before the copy choice.
        giveShareInfo.invoke(page, "鲜活大闸蟹8只装", "现捕现发");
        click(popup(detail).findViewById(R.id.btn_copyurl));
        assertNull(popup(detail));
        assertEquals("复制成功，可以发给朋友们啦~", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the bare product link, without the query the page was opened with.
        assertEquals("https://shop.seafood-mall.example/product/201", cm.getText().toString());
    }
}

/*
 * Exercises the cart both as the main screen's third tab and as ShopCarActivity: row selection and
 * the running total, quantity steps sent to the backend, the refusal of mixed types, row deletion
 * and checkout. setUp logs in user 1, whose cart as served by TestBackend holds two lines: product
 * 201, one at ¥268, and a second line of two at ¥58 each. Tests keep the activity controller so
 * they can run it from pause to resume, which makes the screen fetch its rows again; waitForRows
 * then polls until loading ends with the expected count.
 */
package com.ralneno.freshcrab.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.ShopCarActivity;
import com.ralneno.freshcrab.adapter.ShopCarAdapter;
import com.ralneno.freshcrab.bean.ProCarListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCarTest {

    /**
     * Kept so tests can send the activity through stop and restart, which makes it reload the
     * cart.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Reassigned on every poll in waitForRows and by the checkout test, so row() and line() always
     * read the current list.
     */
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // ButterKnife's clicks wait for the looper once clicked; a test that ended early leaves them off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Logging in before any screen is built makes every cart request run as user 1.
        TestBackend.logIn(1);
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    /** The cart tab of the main screen, its rows loaded. */
    private void openCart(int count) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // The cart is on page 2 of the pager; its rows only load once that tab is shown.
        waitForRows(count);
    }

    private void waitForRows(final int count) throws Exception {
        TestBackend.waitFor(() -> {
            // Looked up on every poll, because the list view may not exist until the tab has been
            // created.
            rows = (RecyclerView) main.findViewById(R.id.rec_shopcar);
            // The loading view going GONE marks a finished fetch, so a count of 0 is not mistaken
            // for a list that is still loading.
            return rows != null && main.findViewById(R.id.ll_loading).getVisibility() == View.GONE
                    && rows.getAdapter().getItemCount() == count;
        });
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(main.findViewById(id));
    }

    /** A view of the cart's row. */
    private View row(int position, int id) {
        // Measuring and laying out gives the list view holders for its rows; without a layout pass
        // findViewHolderForAdapterPosition returns null. 480 by 2000 pixels is tall enough for
        // every row in these tests.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private ProCarListBean.ProCarBean line(int position) {
        return ((ShopCarAdapter) rows.getAdapter()).getData().get(position);
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.txt_total_money)).getText().toString();
    }

    @Test
    public void selectionTotalAndQuantitiesFollowTheRowsAndTheBackend() throws Exception {
        // Ticking row 0 gives ¥268, and row 1 adds 2 × ¥58 = ¥116 for ¥384, which also ticks
        // select-all. Plus on row 1 makes 3 × ¥58 = ¥174, for a total of ¥442. Minus on row 0's
        // single item leaves it at 1.
        openCart(2);
        assertEquals("201", line(0).getCarProductId());
        click(row(0, R.id.cb_goods));
        assertEquals("¥268.00", total());
        click(row(1, R.id.cb_goods));
        assertEquals("¥384.00", total());
        assertTrue(((CheckBox) main.findViewById(R.id.cb_all)).isChecked());

        click(row(1, R.id.txt_add));
        assertEquals("3", ((TextView) row(1, R.id.txt_goods_counts)).getText().toString());
        assertEquals("¥442.00", total());
        click(row(0, R.id.txt_delete));
        assertEquals("1", line(0).getCarProductNum());
        // every row ticked by hand: select-all now clears them
        click(R.id.cb_all);
        // Pressing select-all while every row is ticked clears them all, taking the total to
        // ¥0.00.
        assertEquals("¥0.00", total());
        assertFalse(((CheckBox) main.findViewById(R.id.cb_all)).isChecked());
        click(row(1, R.id.cb_goods));
        // Row 1 alone: 3 × ¥58 = ¥174.
        assertEquals("¥174.00", total());

        // back to the screen: the rows come again from the backend, nothing selected, and the total starts over
        controller.pause().stop().restart().start().resume();
        waitForRows(2);
        // The quantity of 3 was saved on the backend, but after the reload no row is selected.
        assertEquals("3", line(1).getCarProductNum());
        assertEquals("¥0.00", total());
        click(row(1, R.id.cb_goods));
        assertEquals("¥174.00", total());
        // Select-all ticks both rows: ¥268 + ¥174 = ¥442.
        click(R.id.txt_selectAll);
        assertEquals("¥442.00", total());
        click(R.id.cb_all);
        assertEquals("¥0.00", total());

        // Starting from 3, 96 clicks reach 99; the last 2 are refused with the toast, so the count
        // stays at 99.
        for (int i = 0; i < 98; i++) {
            click(row(1, R.id.txt_add));
        }
        assertEquals("此商品最多购买99件", ShadowToast.getTextOfLatestToast());
        assertEquals("99", ((TextView) row(1, R.id.txt_goods_counts)).getText().toString());
        // the steps reach the backend one request each, in no set order
        for (int i = 0; i < 50 && !"99".equals(line(1).getCarProductNum()); i++) {
            // Each restart fetches the cart again, until the last step has landed or 50 tries have
            // passed.
            controller.pause().stop().restart().start().resume();
            waitForRows(2);
        }
        assertEquals("99", line(1).getCarProductNum());
    }

    @Test
    public void twoTypesAreRefusedAndDeletingARowTakesItOffTheBackendAndTheTotal() throws Exception {
        // Gift card 101 is added to user 1's cart through the client, giving a third row. A gift
        // card cannot be ticked together with goods, either by hand or by select-all, and deleted
        // rows leave the backend, so a reload stays empty.
        final boolean[] added = {false};
        // Called directly on the HTTP client with user 1's uid and token, so that the cart holds a
        // gift card before the screen opens.
        CrabHttpClient.getInstance().addprocar(RuntimeEnvironment.getApplication(), "1", "8000000000000001", "101", "1", new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                added[0] = true;
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onSuccessError(Object json) {
            }
        });
        TestBackend.waitFor(() -> added[0]);
        openCart(3);
        assertEquals("101", line(2).getCarProductId());
        click(row(0, R.id.cb_goods));
        click(row(2, R.id.cb_goods));
        assertEquals("不能同时选择两种类型的商品", ShadowToast.getTextOfLatestToast());
        // The refused tick is undone, so only row 0's ¥268 counts.
        assertFalse(((CheckBox) row(2, R.id.cb_goods)).isChecked());
        assertEquals("¥268.00", total());
        // Select-all is refused the same way twice over; resetting the toast before each press
        // shows that each press raised its own toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            click(R.id.cb_all);
            assertEquals("不能同时选择两种类型的商品", ShadowToast.getTextOfLatestToast());
            assertEquals("¥268.00", total());
        }

        // Deleting row 0, which was ticked, takes its ¥268 out of the total and leaves ¥0.00.
        click(row(0, R.id.tv_delete));
        waitForRows(2);
        assertEquals("¥0.00", total());
        click(row(0, R.id.tv_delete));
        waitForRows(1);
        click(row(0, R.id.tv_delete));
        waitForRows(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
        // A reload still shows the empty view, which shows the deletes reached the backend.
        controller.pause().stop().restart().start().resume();
        waitForRows(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void checkoutOfTheSelectedRowsMakesTheOrderAndNothingSelectedIsRefused() throws Exception {
        ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        rows = (RecyclerView) car.findViewById(R.id.rec_shopcar);
        TestBackend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        car.findViewById(R.id.txt_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(car).getNextStartedActivity());

        click(row(1, R.id.cb_goods));
        car.findViewById(R.id.txt_pay).performClick();
        // The order screen starts only after the backend replies, so its intent is polled for.
        TestBackend.waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        Intent next = shadowOf(car).getNextStartedActivity();
        assertEquals(AffirmOrderActivity.class.getName(), next.getComponent().getClassName());
        final AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class, next).setup().get();
        TestBackend.waitFor(() -> "¥116.00".equals(((TextView) order.findViewById(R.id.txt_goods_total_money)).getText().toString()));

        // A fresh cart screen reads the backend again, to show what checkout left behind.
        ShopCarActivity again = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        final RecyclerView left = (RecyclerView) again.findViewById(R.id.rec_shopcar);
        TestBackend.waitFor(() -> again.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("201", ((ShopCarAdapter) left.getAdapter()).getData().get(0).getCarProductId());

        // the chat button: a lost chat connection asks for a new login
        RongIM.getInstance().logout();
        // flBtn is the chat button; after logout the screen treats the chat as lost and sends the
        // user to log in.
        again.flBtn.performClick();
        assertEquals("用户登录失效,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

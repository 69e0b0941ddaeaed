/*
 * Covers the coupon screens: claiming a coupon from an activity, paging in the user's voucher list
 * after a network failure, and that list's per-state tabs. The static helpers row and count are
 * shared with the address and pick-up tests. row forces a very tall layout so rows far down a list
 * have view holders. count returns -1 before an adapter exists, so a wait for a given size cannot
 * pass early.
 */
package com.ralneno.freshcrab.cards;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.account.MessageJobsTest;
import com.ralneno.freshcrab.activity.CanGetCouponsActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.VoucherListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralneno.freshcrab.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    /** Lays the list out tall enough to bind every row, as scrolling to the end would. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at exactly 1080 by 40000 pixels gives the list room to bind
        // rows far below a screen's height; findViewHolderForAdapterPosition only finds bound
        // rows. The layout is redone on each call, so rows added since the last call are bound
        // too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        // -1 stands for "no adapter yet". For example, a wait for count == 0 cannot pass before
        // the list is even set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Page 1 of the main pager is the activity tab. Its list is waited on for four activities,
     * then the first is tapped, which starts the coupon screen.
     */
    private Intent couponsScreenFromActivityTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        ListView acts = (ListView) main.findViewById(R.id.list_acts);
        TestBackend.waitFor(() -> acts.getAdapter() != null && acts.getAdapter().getCount() == 4);
        shadowOf(acts).performItemClick(0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void claimsACouponOfTheActivity() throws Exception {
        // The Intent is taken under staff 1. The same screen is then opened once under staff 2 and
        // once more under staff 1.
        TestBackend.logIn(1);
        Intent intent = couponsScreenFromActivityTab();
        assertEquals(CanGetCouponsActivity.class.getName(), intent.getComponent().getClassName());
        // opened under another login: a claim made after logging in anew goes with the new login
        TestBackend.logIn(2);
        Activity other = Robolectric.buildActivity(CanGetCouponsActivity.class, intent).setup().get();
        RecyclerView otherList = (RecyclerView) other.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> count(otherList) == 5);
        TestBackend.logIn(1);
        Activity screen = Robolectric.buildActivity(CanGetCouponsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> count(list) == 5);
        assertEquals("新人领券中心", text(screen.getWindow().getDecorView(), R.id.txt_title));

        View first = row(list, 0);
        // Row 0 is already claimed by staff 1, with its value, threshold, end time and range
        // formatted from the seeded coupon. Row 1 shows the direct-deduction wording instead of a
        // threshold.
        assertEquals("30.00", text(first, R.id.txt_voucher_value));
        assertEquals("满300减30", text(first, R.id.txt_voucher_name));
        assertEquals("满300.00元可用", text(first, R.id.txt_voucher_useLimit));
        assertEquals("截止到2099-12-31 23:59:59", text(first, R.id.txt_voucher_useTime));
        assertEquals("使用范围:全品类代金券", text(first, R.id.txt_voucher_userange));
        assertEquals("已领取", text(first, R.id.txt_state));
        assertEquals("直减10.00元", text(row(list, 1), R.id.txt_voucher_useLimit));
        assertEquals("立刻领取", text(row(list, 4), R.id.txt_state));

        // Claiming row 4 changes its state text in place and keeps all five rows, rather than
        // removing the claimed coupon.
        row(list, 4).performClick();
        TestBackend.waitFor(() -> "已领取".equals(text(row(list, 4), R.id.txt_state)));
        assertEquals(5, count(list));

        // the other screen still offers it: the backend refuses the second claim
        row(otherList, 4).performClick();
        TestBackend.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Staff 3's vouchers on tab 1 fill more than one page: the first page brings 20 rows, and the
     * page-2 request made while the backend is unreachable fails with a toast. The list must stay
     * visible with its rows, and showing the last row again once the network is back must fetch
     * page 2, giving 21.
     */
    @Test
    public void aFailedLaterPageKeepsTheRowsAndIsAskedForAgain() throws Exception {
        TestBackend.logIn(3);
        VoucherListActivity screen = Robolectric.buildActivity(VoucherListActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = (RecyclerView) ((ViewPager) screen.findViewById(R.id.vp_voucher)).getChildAt(1).findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> count(list) == 20);
        MessageJobsTest.backendUnreachable(true);
        try {
            // Bringing the last row into view is what triggers the next-page request.
            list.scrollToPosition(19); // the last row shown asks for page 2
            TestBackend.waitFor(() -> "连接服务器失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so a timeout cannot leave later requests pointed at the closed
            // port.
            MessageJobsTest.backendUnreachable(false);
        }
        // isShown being true means the list was not swapped for an error or empty view after the
        // failed page.
        assertTrue(list.isShown());
        for (int position : new int[]{0, 10, 19}) { // up and down again: the last row, shown anew, asks again
            list.scrollToPosition(position);
            TestBackend.idle();
        }
        TestBackend.waitFor(() -> count(list) == 21);
    }

    /**
     * Staff 1 has three tabs of vouchers with 2, 1 and 1 rows. For each tab, the last row's name
     * is checked against the seeded coupon for that state.
     */
    @Test
    public void myCouponsListsEachStateOnItsTab() throws Exception {
        TestBackend.logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        main.findViewById(R.id.ll_voucher).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        VoucherListActivity screen = Robolectric.buildActivity(VoucherListActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) screen.findViewById(R.id.vp_voucher);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        pages.setOffscreenPageLimit(2); // keeps every page in the pager, in tab order
        assertEquals(3, tabs.getTabCount());
        String[] names = {"满300减30", "满500减80", "满100减20"};
        int[] sizes = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.recycler_view);
            final int size = sizes[i];
            TestBackend.waitFor(() -> count(list) == size);
            assertEquals(names[i], text(row(list, size - 1), R.id.txt_voucher_name));
        }
    }
}

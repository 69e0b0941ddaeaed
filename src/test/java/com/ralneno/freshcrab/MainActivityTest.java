/*
 * Robolectric tests of MainActivity's four-tab ViewPager and its home WebView, run against
 * TestBackend's server. The first test checks that a logged-in start fills each tab from the
 * backend. The second checks how Back behaves on the home tab and on the other tabs.
 */
package com.ralneno.freshcrab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralneno.freshcrab.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    @Test
    public void startsLoggedInAndEachTabShowsItsContent() throws Exception {
        // The login is stored before MainActivity is built, so the tabs are created logged in as
        // user 1.
        TestBackend.logIn(1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // The home tab loads the shop index page with from=Android.
        assertEquals("https://shop.seafood-mall.example/index?from=Android",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_main)).getLastLoadedUrl());

        // Each tab fills from a network reply after it is selected. The checks allow for null
        // views and adapters, since the list may not be built yet.
        pager.setCurrentItem(1);
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView acts = (ListView) activity.findViewById(R.id.list_acts);
                // Tab 1's activity list holds user 1's 4 seed entries.
                return acts != null && acts.getAdapter() != null && acts.getAdapter().getCount() == 4;
            }
        });

        // Tab 2 is the cart, with 2 items for user 1.
        pager.setCurrentItem(2);
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.support.v7.widget.RecyclerView cart = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.rec_shopcar);
                return cart != null && cart.getAdapter() != null && cart.getAdapter().getItemCount() == 2;
            }
        });

        // Tab 3 is the personal tab. Points of 2500 show that the profile reply has arrived.
        pager.setCurrentItem(3);
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView points = (TextView) activity.findViewById(R.id.txt_jifen);
                return points != null && "2500".equals(points.getText().toString());
            }
        });
        assertEquals("审核员", ((TextView) activity.findViewById(R.id.txt_username)).getText().toString());
        // The unpaid-order badge is visible because user 1's seed orders include one unpaid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pay_num).getVisibility());
    }

    @Test
    public void backGoesBackInTheHomePageThenClosesTheApp() {
        // No login is stored here. Only the WebView history and the tab decide what Back does.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_main);
        // the page went on from the home page to a list, as a tap on a link takes it
        shadowOf(page).pushEntryToHistory(page.getUrl());
        // History now holds the home page followed by a goods list, so the page can go back one
        // step.
        shadowOf(page).pushEntryToHistory("https://shop.seafood-mall.example/goodsList/7?from=Android");
        activity.onBackPressed();
        // On tab 0 with history, Back goes back in the page and the activity stays open.
        assertEquals("https://shop.seafood-mall.example/index?from=Android", page.getUrl());
        assertFalse(activity.isFinishing());

        // on another tab Back closes the app, whatever the home page holds
        shadowOf(page).pushEntryToHistory("https://shop.seafood-mall.example/goodsList/7?from=Android");
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Off the home tab, Back finishes the activity even though the page could still go back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Hosts the four main tabs in a ViewPager tied to a TabLayout. It takes barcode scan results and
 * opens the scanned link in DetailActivity. While the home tab's web page can go back, the back
 * key steps back in that page.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.fragment.ActFragment;
import com.ralneno.freshcrab.fragment.FirstFragment;
import com.ralneno.freshcrab.fragment.PersonalFragment;
import com.ralneno.freshcrab.fragment.ShopCarFragment;

/**
 * 主界面：首页、活动、购物车、我的四个标签页；扫码的结果回到这里，打开扫到的页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles line up by index with the fragments array built in initView.
     */
    private static final String[] TITLES = {"首页", "活动", "购物车", "我的"};
    /**
     * Kept for the scan result, which reads its isGetSource, and for back handling, which uses its
     * WebView.
     */
    private FirstFragment firstFragment;
    private ViewPager vpMain;

    @Override
    protected int getMainView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The tabs supply their own headers, so the shared header is hidden.
        rlTop.setVisibility(View.GONE);
        showSuccess();
        firstFragment = FirstFragment.newInstance();
        // Page order here must match TITLES.
        final Fragment[] fragments = {firstFragment, ActFragment.newInstance(), ShopCarFragment.newInstance(), PersonalFragment.newInstance()};
        vpMain = (ViewPager) findViewById(R.id.vp_main);
        // every tab attached from the start: a tab shown straight from the first one is told it is
        // visible only once it has its activity
        vpMain.setOffscreenPageLimit(fragments.length - 1);
        // FragmentPagerAdapter tells each tab through setUserVisibleHint when it is shown.
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instance. FragmentPagerAdapter asks only when no fragment
                // exists yet for that position.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_main)).setupWithViewPager(vpMain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for request codes that aren't a scan, and null contents
        // when the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            // The scanned text is opened as a URL. The flags mark it as neither a goods page nor
            // an in-app address, and pass on the home tab's isGetSource.
            ActivityManager.getInstance().startActivity(this, new Intent(this, DetailActivity.class)
                    .putExtra("url", result.getContents())
                    .putExtra("isGoodsDetail", false)
                    .putExtra("isThirdNet", true)
                    .putExtra("isGetSource", firstFragment.isGetSource));
        } else {
            // Other results go to super, so fragments started for a result still receive theirs.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 首页的网页能后退时，返回键在网页里后退 */
    @Override
    public void onBackPressed() {
        // Only the home tab's web history is consulted; on other tabs back leaves normally.
        if (vpMain.getCurrentItem() == 0 && firstFragment.mWebView.canGoBack()) {
            firstFragment.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @Override
    public void doRetry() {

    }
}

/*
 * Shows vouchers in paged tabs. With no orderId and no togetherPrice it shows three tabs, one per
 * state. Given either one, it shows a single page of unused vouchers that carries the order data,
 * with the tab bar hidden. Each page loads its data only the first time its tab is selected, and
 * the first page loads at once.
 */
package com.ralneno.freshcrab.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.MyPagerAdapter;
import com.ralneno.freshcrab.fragment.page.VoucherPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券：按状态分标签浏览；由确认订单页带着 orderId / togetherPrice 打开时只有一页，点选的券以
 * 625 返回
 */
public class VoucherListActivity extends BaseActivity {

    /**
     * Server state codes, paired by index with TITLES.
     */
    private static final String[] STATES = {"0", "1", "2"};
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};
    private TabLayout tabLayout;
    private List<BasePage> mPageList = new ArrayList<>();
    /**
     * Positions whose page has already loaded, so revisiting a tab does not reload it.
     */
    private List<Integer> hasInit = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_voucher_list;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        showSuccess();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager vpVoucher = (ViewPager) findViewById(R.id.vp_voucher);
        String orderId = getIntent().getStringExtra("orderId");
        String togetherPrice = getIntent().getStringExtra("togetherPrice");
        ArrayList<String> list_tab_title = new ArrayList<>();
        // Browse mode only when both extras are absent or empty; either one present switches to
        // selection mode.
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(togetherPrice)) {
            txtTitle.setText("我的代金券");
            for (int i = 0; i < STATES.length; i++) {
                list_tab_title.add(TITLES[i]);
                mPageList.add(new VoucherPage(this, STATES[i]));
            }
        } else {
            txtTitle.setText("选择代金券");
            list_tab_title.add(TITLES[0]);
            // The only page is the unused state, built with the order id and total so a voucher
            // can be picked against that order.
            mPageList.add(new VoucherPage(this, STATES[0], orderId, togetherPrice));
            // With one page the tab bar has nothing to switch, so it is hidden.
            tabLayout.setVisibility(View.GONE);
        }
        // Titles and pages are built in the same order, so tab i shows page i.
        MyPagerAdapter adapter = new MyPagerAdapter(this, list_tab_title);
        adapter.setData(mPageList);
        vpVoucher.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpVoucher);
        // The first page is loaded here, since the tab selected at start does not fire
        // onTabSelected; position 0 is marked to avoid a second load.
        mPageList.get(0).initData();
        hasInit.add(0);
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The first selection of a tab loads its page once; later selections find the
                // position already marked.
                if (!hasInit.contains(position)) {
                    mPageList.get(position).initData();
                    hasInit.add(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void doBackAndWhat() {
        // Back from the header just closes the screen.
        finish();
    }

    @Override
    public void doRetry() {

    }
}

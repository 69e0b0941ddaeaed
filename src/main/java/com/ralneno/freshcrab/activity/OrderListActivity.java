/*
 * Shows the user's orders in five tabs, each backed by an OrderPage inside a ViewPager. initView
 * fills the tab titles, styles the shared header and calls initTabLayout before initViewPager, so
 * the selection listener is registered before the pager is attached and its starting item is set.
 * A page loads its data only the first time its tab is selected, tracked in hasInit.
 * onActivityResult reloads the pending-review or pending-payment page when a child screen returns
 * a matching request and result code.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.MyPagerAdapter;
import com.ralneno.freshcrab.fragment.page.OrderPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 订单 ListActivity
 */

public class OrderListActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_order_view)
    ViewPager vpOrderView;
    private ArrayList<String> list_tab_title = new ArrayList<>();
    /**
     * Positions whose page has already run initData; the contains check means each tab loads its
     * data once per activity instance.
     */
    private List<Integer> hasInit = new ArrayList<>();
    /**
     * Starting tab from the "index" extra, 0 when absent; it has to fall within 0 to 4 to match a
     * page in mPageList.
     */
    private int index;
    private List<BasePage> mPageList;//页卡视图集合

    @Override
    protected int getMainView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);

        list_tab_title.add("待付款");
        list_tab_title.add("待发货");
        list_tab_title.add("待收货");
        list_tab_title.add("待评价");
        list_tab_title.add("全部订单");

        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));

        showSuccess();

        initTabLayout();
        initViewPager();

    }

    private void initTabLayout() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Example: selecting tab 2 for the first time calls mPageList.get(2).initData()
                // and records 2; selecting it again only updates the title.
                if (!hasInit.contains(position)) {
                    mPageList.get(position).initData();
                    hasInit.add(position);
                }
                txtTitle.setText(list_tab_title.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        mPageList = new ArrayList<BasePage>();
        // Page order must match list_tab_title: the first four pages get the status strings "1" to
        // "4" and the last gets an empty string for the all-orders tab.
        mPageList.add(new OrderPage(this, "1"));
        mPageList.add(new OrderPage(this, "2"));
        mPageList.add(new OrderPage(this, "3"));
        mPageList.add(new OrderPage(this, "4"));
        mPageList.add(new OrderPage(this, ""));
        MyPagerAdapter adapter = new MyPagerAdapter(this, list_tab_title);
        adapter.setData(mPageList);
        vpOrderView.setAdapter(adapter);

        // Builds the tabs from the pager's adapter and keeps tab and page selection in step from
        // here on.
        mTabLayout.setupWithViewPager(vpOrderView);

        // Set after the tabs exist, so the requested tab becomes selected and its page is loaded
        // through the listener.
        vpOrderView.setCurrentItem(index);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; indices 3 and 0 are the pending-review and pending-payment pages,
        // and hasInit is left as it is.
        if (requestCode == 818 && resultCode == 818 ||
                requestCode == 11 && resultCode == 11) {
            //刷新 待评价
            mPageList.get(3).initData();
        } else if (requestCode == 824 && resultCode == 824) {
            //刷新 待付款
            mPageList.get(0).initData();
        }

    }
}

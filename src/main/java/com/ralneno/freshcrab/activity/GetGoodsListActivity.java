/*
 * Shows pickup vouchers as two tabbed pages, one for unused and one for used, in a pager whose
 * pages load their data only when first needed. initView builds both pages, sets up the adapter
 * and links the tab strip to the pager, then loads only the first page and records index 0 in
 * hasInit. The tab listener loads any other page the first time its tab is selected.
 * onActivityResult resets and reloads the first page when either matching request and result code
 * pair comes back.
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
import com.ralneno.freshcrab.fragment.page.GetGoodsPage;

import java.util.ArrayList;
import java.util.List;

public class GetGoodsListActivity extends BaseActivity{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp_voucher)
    ViewPager vpVoucher;
    private MyPagerAdapter adapter;
    private ArrayList<String> list_tab_title;
    private List<BasePage> mPageList;
    /**
     * Holds the indexes of pages whose initData has already run, so selecting a tab again does not
     * load its page a second time.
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
        txtTitle.setText("我的提货券");

        // showSuccess is called at once because getData does no loading here; each page fetches
        // its own data through initData.
        showSuccess();

        list_tab_title = new ArrayList<>();
        list_tab_title.add("未用");
        list_tab_title.add("已用");

        mPageList = new ArrayList<>();
        // The two pages differ only in the string passed in. Keep their order in step with
        // list_tab_title, which lists the 未用 title first and the 已用 title second.
        mPageList.add(new GetGoodsPage(this,"2"));
        mPageList.add(new GetGoodsPage(this,"3"));

        adapter = new MyPagerAdapter(this, list_tab_title);
        adapter.setData(mPageList);
        vpVoucher.setAdapter(adapter);
        // Links the tab strip to the pager, so selecting a tab switches pages and swiping updates
        // the selected tab.
        tabLayout.setupWithViewPager(vpVoucher);

        //Viewpager默认加载
        mPageList.get(0).initData();
        // Recording index 0 here stops onTabSelected from loading the first page a second time.
        hasInit.add(0);
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: the first tap on 已用 gives position 1, which is not in hasInit, so page
                // 1 loads and 1 is added. Later taps on that tab skip the load.
                int position = tab.getPosition();
                //如果位置没有加载过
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
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both code pairs take the same path. The first page's list is cleared and its pageNum set
        // back to 1 before initData runs, so the reload begins from an empty list at page 1 and
        // does not add to the old rows.
        if (requestCode == 824 && resultCode == 824){
            ((GetGoodsPage) mPageList.get(0)).getOrderData().clear();
            ((GetGoodsPage) mPageList.get(0)).pageNum = 1;
            mPageList.get(0).initData();
        }else if (requestCode == 825 && resultCode == 825){
            ((GetGoodsPage) mPageList.get(0)).getOrderData().clear();
            ((GetGoodsPage) mPageList.get(0)).pageNum = 1;
            mPageList.get(0).initData();
        }
    }
}

/*
 * Shows two pages of goods in a ViewPager, with two text labels above it acting as tab buttons.
 * The intent extra "proType" picks which tab is styled as selected and which page loads its data
 * first. The click handler then restyles the labels, switches the pager and refreshes the newly
 * shown page unless that page was the one loaded at startup. The header bar, back icon and title
 * are fields inherited from BaseActivity and are only restyled here.
 */
package com.ralneno.freshcrab.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.base.BasePage;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.MyPagerAdapter;
import com.ralneno.freshcrab.fragment.page.GoodsPage;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsActivity extends BaseActivity {
    @Bind(R.id.txt_voucher)
    TextView txtVoucher;
    @Bind(R.id.txt_goods)
    TextView txtGoods;
    @Bind(R.id.vp_goods)
    ViewPager vpGoods;
    /**
     * Holds the tab chosen at launch, 1 for the first page and anything else for the second. It is
     * read again on every label click to decide whether to refresh.
     */
    private int proType;

    @Override
    protected int getMainView() {
        return R.layout.activity_all_goods;
    }

    private MyPagerAdapter adapter;
    private ArrayList<String> list_tab_title;
    private List<BasePage> mPageList;

    @Override
    protected void initView() {
        showSuccess();
        // Titles and pages are matched by index in the adapter, so the first title belongs to page
        // 0 and the second to page 1. Both lists must keep the same order.
        list_tab_title = new ArrayList<>();
        list_tab_title.add("礼卡");
        list_tab_title.add("现货");
        mPageList = new ArrayList<>();
        mPageList.add(new GoodsPage(AllGoodsActivity.this, "1"));
        mPageList.add(new GoodsPage(AllGoodsActivity.this, "2"));
        adapter = new MyPagerAdapter(AllGoodsActivity.this, list_tab_title);
        // The pages are handed to the adapter before it is attached, so the pager has both pages
        // from its first layout pass.
        adapter.setData(mPageList);
        vpGoods.setAdapter(adapter);
        // A missing extra defaults to 1. For example, proType 1 highlights the first label, shows
        // page 0 and loads only that page. Any other value, such as 2, does the same for the
        // second label and page 1.
        proType = getIntent().getIntExtra("proType", 1);
        if (proType == 1) {
            txtVoucher.setBackgroundColor(getResources().getColor(R.color.main_color));
            txtVoucher.setTextColor(getResources().getColor(R.color.color_white));
            txtGoods.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
            txtGoods.setTextColor(getResources().getColor(R.color.main_color));
            vpGoods.setCurrentItem(0);
            // Only the page shown at start gets initData. The other page first loads through
            // onRefresh when its label is clicked.
            mPageList.get(0).initData();
        } else {
            txtGoods.setBackgroundColor(getResources().getColor(R.color.main_color));
            txtGoods.setTextColor(getResources().getColor(R.color.color_white));
            txtVoucher.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
            txtVoucher.setTextColor(getResources().getColor(R.color.main_color));
            vpGoods.setCurrentItem(1);
            mPageList.get(1).initData();
        }
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("全部商品");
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

    @OnClick({R.id.txt_goods, R.id.txt_voucher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_goods:
                txtGoods.setBackgroundColor(getResources().getColor(R.color.main_color));
                txtGoods.setTextColor(getResources().getColor(R.color.color_white));
                txtVoucher.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
                txtVoucher.setTextColor(getResources().getColor(R.color.main_color));
                vpGoods.setCurrentItem(1);
                // Page 1 already loaded in initView when proType is 2, so it is not refreshed
                // again. Otherwise it refreshes on every click of this label, not only the first.
                if (proType != 2) {
                    ((GoodsPage) mPageList.get(1)).onRefresh();
                }
                break;
            case R.id.txt_voucher:
                txtVoucher.setBackgroundColor(getResources().getColor(R.color.main_color));
                txtVoucher.setTextColor(getResources().getColor(R.color.color_white));
                txtGoods.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
                txtGoods.setTextColor(getResources().getColor(R.color.main_color));
                vpGoods.setCurrentItem(0);
                // This mirrors the other case: with proType 1, page 0 loaded at start and is left
                // as it is.
                if (proType != 1) {
                    ((GoodsPage) mPageList.get(0)).onRefresh();
                }
                break;
        }
    }
}

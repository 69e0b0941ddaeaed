/*
 * Shows a themed goods list: a RecyclerView of AllGoodsAdapter rows under an inflated header view,
 * plus two tab text views whose taps swap their highlight colours. The button row llBtns is
 * hidden, and the success state is shown as soon as the view is built. Each load-more request
 * waits two seconds. It then either ends paging, once list holds more than 20 items, or calls
 * getData and marks the page complete. getData, doRetry and initListener have empty bodies here.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.AllGoodsAdapter;
import com.ralneno.freshcrab.bean.ProListBean;

import java.util.ArrayList;
import java.util.List;

public class TeJiGoodsActivity extends BaseActivity {

    @Bind(R.id.txt_voucher)
    TextView txtVoucher;
    @Bind(R.id.txt_goods)
    TextView txtGoods;
    @Bind(R.id.rec_goods)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_btns)
    LinearLayout llBtns;

    /**
     * The adapter is built over list, so the size check in the load-more callback reads the
     * adapter's data.
     */
    private AllGoodsAdapter adapter;
    private List<ProListBean.ProBean> list = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_tiji_goods;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("特辑名称");
        // The button row is hidden before the list is set up, and nothing in this class shows it
        // again.
        llBtns.setVisibility(View.GONE);
        showSuccess();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AllGoodsAdapter(R.layout.item_get_goods_online, list);
        // With a null parent, any layout params declared on the header's root in XML are not
        // applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_teji_goods, null);
        ImageView imgTeji = (ImageView) headerView.findViewById(R.id.img_teji);
        TextView txtTejiName = (TextView) headerView.findViewById(R.id.txt_teji_name);
        TextView txtTejiSign = (TextView) headerView.findViewById(R.id.txt_teji_sign);
        adapter.addHeaderView(headerView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs two seconds after the request, posted to the RecyclerView's
                // message queue.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 21 items the list counts as full and loadMoreEnd stops
                        // further requests. With 20 or fewer, getData runs and loadMoreComplete
                        // re-arms load-more.
                        if (list.size() > 20) {
                            adapter.loadMoreEnd();
                        } else {
                            getData();
                            adapter.loadMoreComplete();
                        }
                    }
                }, 2000);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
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

    @OnClick({R.id.txt_voucher, R.id.txt_goods})
    public void onViewClicked(View view) {
        // The tapped tab gets the main-colour fill and white text, and the other tab gets the
        // stroked background and main-colour text, so after any tap exactly one tab looks
        // selected.
        switch (view.getId()) {
            case R.id.txt_voucher:
                txtVoucher.setBackgroundColor(getResources().getColor(R.color.main_color));
                txtVoucher.setTextColor(getResources().getColor(R.color.color_white));
                txtGoods.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
                txtGoods.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.txt_goods:
                txtGoods.setBackgroundColor(getResources().getColor(R.color.main_color));
                txtGoods.setTextColor(getResources().getColor(R.color.color_white));
                txtVoucher.setBackground(getResources().getDrawable(R.drawable.bg_stroke_1e));
                txtVoucher.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }
}

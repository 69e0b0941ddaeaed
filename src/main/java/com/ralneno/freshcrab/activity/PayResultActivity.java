/*
 * Shows a paid order's summary above a list of recommended products. initView builds a header from
 * the intent extras orderId, pMoney and goods, a JSON array of order details, and attaches it to
 * an AllGoodsAdapter backed by list. getData fetches recommendations and appends them to that same
 * list, and initListener opens a tapped product in DetailActivity. initListener needs the adapter
 * that initView creates, so initView has to run first.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.AllGoodsAdapter;
import com.ralneno.freshcrab.adapter.GoodsAdapter;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 支付结果界面 Activity
 */

public class PayResultActivity extends BaseActivity {

    @Bind(R.id.rec_pay_result)
    RecyclerView mRecyclerView;

    /**
     * Shared with the adapter, so getData adds to it in place and then notifies; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<ProListBean.ProBean> list = new ArrayList<>();
    private AllGoodsAdapter adapter;

    @Override
    protected int getMainView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.ic_close);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("支付完成");
        showSuccess();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AllGoodsAdapter(R.layout.item_get_goods_online, list);
        //添加头部
        View header = LayoutInflater.from(this).inflate(R.layout.header_pay_result, null);
        TextView txtOrderNo = (TextView) header.findViewById(R.id.txt_order_no);
        TextView txtPayMoney = (TextView) header.findViewById(R.id.txt_pay_money);
        TextView txtGoodsTotalMoney = (TextView) header.findViewById(R.id.txt_goods_total_money);
        TextView txtVoucherMoney = (TextView) header.findViewById(R.id.txt_voucher_dikou_money);
        TextView txtJifenMoney = (TextView) header.findViewById(R.id.txt_jifen_dikou_money);
        ListViewForScrollView listGoods = (ListViewForScrollView) header.findViewById(R.id.list_goods);
        ImageView imgShare = (ImageView) header.findViewById(R.id.img_share);
        //获取数据
        String orderId = getIntent().getStringExtra("orderId");
        String pMoney = getIntent().getStringExtra("pMoney");
        String goodsJson = getIntent().getStringExtra("goods");
        //填充数据
        txtOrderNo.setText(orderId);
        // The pMoney extra is shown in txtJifenMoney with a yen sign in front, so "12.50" shows as
        // "¥12.50".
        txtJifenMoney.setText("¥" + pMoney);
        List<OrderListBean.OrderBean.OrderDetails> objectList = JsonUtil.getObjectList
                (goodsJson, OrderListBean.OrderBean.OrderDetails.class);
        // Only the first order detail decides this label: an OdPtypeId of "1" shows 礼卡 and any
        // other value shows 现货; an empty goods array would throw here, so the extra must hold at
        // least one item.
        txtVoucherMoney.setText(objectList.get(0).getOdPtypeId().equals("1") ? "礼卡" : "现货");
        //设置商品列表
        GoodsAdapter goodsAdapter = new GoodsAdapter(this, objectList);
        listGoods.setAdapter(goodsAdapter);
        //添加头部view
        adapter.addHeaderView(header);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id is put into the product path with a from=Android query, and
                // the page opens in DetailActivity through ActivityManager.
                ActivityManager.getInstance().startActivity(PayResultActivity.this, new Intent
                        (PayResultActivity.this, DetailActivity.class)
                        .putExtra("url", "https://shop.crabmarket.example/product/" + list.get
                                (position).getId() + "?from=Android"));
            }
        });
    }

    @Override
    protected void getData() {
        // Asks for recommendations with the argument "1"; a null parse leaves the list unchanged,
        // and the error and failure callbacks do nothing, so only the header is shown then.
        CrabHttpClient.getInstance().getRecommandGoods(this, "1", new CrabHttpClient
                .CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ProListBean proListBean = JsonUtil.getProjects(json, ProListBean.class);
                if (proListBean != null) {
                    list.addAll(proListBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessError(String code) {

            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

}

/*
 * Displays one group-buy order read from the serializable intent extra orderBean. It shows the
 * product image, name, group and list prices, the voucher and points deductions, the amount paid,
 * and the order number with its creation and payment times. Every field is filled once in initView
 * and nothing is fetched, so the success state is shown immediately.
 */
package com.ralneno.freshcrab.activity;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.MineGroupBuyListBean;

public class TeamOrderDetailActivity extends BaseActivity {

    @Bind(R.id.img_goods)
    ImageView imgGoods;
    @Bind(R.id.txt_goods_name)
    TextView txtGoodsName;
    @Bind(R.id.txt_goods_price)
    TextView txtGoodsPrice;
    @Bind(R.id.txt_price_normal)
    TextView txtPriceNormal;
    @Bind(R.id.txt_goods_total_money)
    TextView txtGoodsTotalMoney;
    @Bind(R.id.txt_voucher_dikou_money)
    TextView txtVoucherDikouMoney;
    @Bind(R.id.txt_jifen_dikou_money)
    TextView txtJifenDikouMoney;
    @Bind(R.id.txt_pay_money)
    TextView txtPayMoney;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_creatertime)
    TextView tvCreatertime;
    @Bind(R.id.tv_paytime)
    TextView tvPaytime;

    /**
     * Set from the intent in initView. The launching screen must put a
     * MineGroupBuyListBean.DataBean under the key orderBean, because every line that fills a view
     * dereferences it.
     */
    private MineGroupBuyListBean.DataBean orderBean;


    @Override
    protected int getMainView() {
        return R.layout.activity_team_order_detail;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("订单详情");
        orderBean = (MineGroupBuyListBean.DataBean) getIntent().getSerializableExtra("orderBean");
        showSuccess();
        // Glide shows img_default while the product icon loads.
        Glide.with(this).load(orderBean.getProductIcon()).placeholder(R.mipmap.img_default).into(imgGoods);
        txtPriceNormal.setText("¥" + orderBean.getOriginalPrice());
        // setFlags replaces the paint's existing flags with anti-aliasing plus strike-through, so
        // the list price is drawn struck out.
        txtPriceNormal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        txtGoodsPrice.setText("¥" + orderBean.getPriceTogether());
        txtGoodsName.setText(orderBean.getTitle());
        // The goods total reuses the group price, and both deductions get a leading minus sign.
        // The pay amount is taken from the bean, not computed here. Example: a price of 100, a
        // voucher of 10 and points of 5 show as ¥100, -¥10 and -¥5.
        txtGoodsTotalMoney.setText("¥" + orderBean.getPriceTogether());
        txtVoucherDikouMoney.setText("-¥" + orderBean.getTogetherCouponsmoney());
        txtJifenDikouMoney.setText("-¥" + orderBean.getTogetherScoremoney());
        txtPayMoney.setText("¥" + orderBean.getPayMoney());

        // Each label is joined directly to the bean's value, so a null value shows as the text
        // "null".
        tvOrderNumber.setText("订单编号:" + orderBean.getDetailCode());
        tvCreatertime.setText("创建时间:" + orderBean.getCreateTime());
        tvPaytime.setText("付款时间:" + orderBean.getPayTime());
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
}

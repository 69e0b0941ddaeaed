/*
 * Shows one order received through the launching Intent and offers actions that depend on its
 * state string. `initView` reads the serialized order and fills in the goods list, type label,
 * receiver, amounts and times. It also shows or hides the button panels by state. `onViewClicked`
 * handles cancel and confirm-receipt by calling the HTTP client with uid and token from
 * preferences, and it opens other screens for pay, review and tracking. Successful actions set
 * result 11 for the caller. `orderBean` and `orderState` are assigned in `initView` and read later
 * by the click handler and `onActivityResult`, so they rely on `initView` having run.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.GoodsAdapter;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.rl_icon)
    RelativeLayout rlIcon;
    @Bind(R.id.txt_wuliu_information)
    TextView txtWuliuInformation;
    @Bind(R.id.txt_wuliu_time)
    TextView txtWuliuTime;
    @Bind(R.id.ll_wuliu)
    LinearLayout llWuliu;
    @Bind(R.id.iv_address)
    ImageView ivAddress;
    @Bind(R.id.tv_shr)
    TextView tvShr;
    @Bind(R.id.tv_receiver)
    TextView tvReceiver;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_take_address)
    TextView tvTakeAddress;
    @Bind(R.id.list_goods)
    ListViewForScrollView listGoods;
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
    @Bind(R.id.tv_deliverytime)
    TextView tvDeliverytime;
    @Bind(R.id.tv_confirmtime)
    TextView tvConfirmtime;
    @Bind(R.id.txt_cancle_order)
    TextView txtCancleOrder;
    @Bind(R.id.txt_pay_order)
    TextView txtPayOrder;
    @Bind(R.id.ll_nopay)
    LinearLayout llNopay;
    @Bind(R.id.txt_wait)
    TextView txtWait;
    @Bind(R.id.txt_see_wuliu)
    TextView txtSeeWuliu;
    @Bind(R.id.txt_comfirm_reciver)
    TextView txtComfirmReciver;
    @Bind(R.id.ll_noreciver)
    LinearLayout llNoreciver;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Taken from the Intent extra "orderBean"; every later method reads it without a null check.
     */
    private OrderListBean.OrderBean orderBean;
    /**
     * A copy of the order's state string. `onActivityResult` moves it to "6", and it decides
     * whether a tap on `txtWait` does anything.
     */
    private String orderState;
    @Bind(R.id.img_share)
    ImageView imgShare;

    @Override
    protected int getMainView() {
        // Every `@Bind` id in this class must exist in this layout, or binding fails.
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // `rlTop`, `imgBack` and `txtTitle` are not declared in this class; they come from
        // `BaseActivity`.
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("订单详情");
        // The launcher must put a serializable `OrderListBean.OrderBean` under "orderBean".
        // Without it this is null, and the adapter line below throws.
        orderBean = (OrderListBean.OrderBean) getIntent().getSerializableExtra("orderBean");
        showSuccess();
        GoodsAdapter goodsAdapter = new GoodsAdapter(this, orderBean.getOrderdetails());
        listGoods.setAdapter(goodsAdapter);
        //1实物 2 礼卡 3虚拟劵
        if (orderBean.getType().equals("1")){
            tvType.setText("提货类型:实货");
        }else if (orderBean.getType().equals("2")){
            tvType.setText("提货类型:礼卡");
        }else {
            tvType.setText("提货类型:虚拟提货券");
        }
        orderState = orderBean.getOrderState();
        //1待付款 2已付款  3已发货 4已收货 5 已取消 6 完成
        if (orderState.equals("1")) {
            llNoreciver.setVisibility(View.GONE);
            llNopay.setVisibility(View.VISIBLE);
            tvPaytime.setText("付款时间:");
            tvDeliverytime.setText("发货时间:");
        } else if (orderState.equals("2")) {
            // State "2" is the only branch that writes the two `wuliu` text views; the others
            // leave them as the layout sets them.
            txtWuliuInformation.setText("等待发货");
            txtWuliuTime.setText(orderBean.getOrderPaytime());
            llNoreciver.setVisibility(View.GONE);
            txtWait.setVisibility(View.VISIBLE);
            // A null pay time leaves just the label with nothing after the colon.
            tvPaytime.setText("付款时间:" + (orderBean.getOrderPaytime() == null ? "" : orderBean.getOrderPaytime()));
            tvDeliverytime.setText("发货时间:");
        } else if (orderState.equals("3")){
            tvPaytime.setText("付款时间:" + (orderBean.getOrderPaytime() == null ? "" : orderBean.getOrderPaytime()));
            tvDeliverytime.setText("发货时间:" + (orderBean.getOrderSendtime() == null ? "" : orderBean.getOrderSendtime()));
        }else if (orderState.equals("4")){
            tvPaytime.setText("付款时间:" + (orderBean.getOrderPaytime() == null ? "" : orderBean.getOrderPaytime()));
            tvDeliverytime.setText("发货时间:" + (orderBean.getOrderSendtime() == null ? "" : orderBean.getOrderSendtime()));
            llNoreciver.setVisibility(View.GONE);
            txtWait.setVisibility(View.VISIBLE);
            // This label pairs with `onViewClicked`, which opens the comment screen only while
            // `orderState` is "4".
            txtWait.setText("立即评价");
        }else if (orderState.equals("5")){
            tvPaytime.setText("付款时间:");
            tvDeliverytime.setText("发货时间:");
            llNoreciver.setVisibility(View.GONE);
            txtWait.setVisibility(View.VISIBLE);
            txtWait.setText("已取消");
        }else if (orderState.equals("6")){
            tvPaytime.setText("付款时间:" + (orderBean.getOrderPaytime() == null ? "" : orderBean.getOrderPaytime()));
            tvDeliverytime.setText("发货时间:" + (orderBean.getOrderSendtime() == null ? "" : orderBean.getOrderSendtime()));
            llNoreciver.setVisibility(View.GONE);
            txtWait.setVisibility(View.VISIBLE);
            txtWait.setText("已完成");
        }

        tvReceiver.setText(orderBean.getAdName());
        tvPhone.setText(orderBean.getAdPhone());
        // The two address parts are joined with no separator between them.
        tvTakeAddress.setText(orderBean.getAdAddress() + orderBean.getAdAddressInfo());

        // For example, `doNull(null)` shows "¥0.00", and "128.50" shows "¥128.50".
        txtGoodsTotalMoney.setText("¥" + doNull(orderBean.getOrderPmoney()));
        String orderCouponsmoney = orderBean.getOrderCouponsmoney();
        // Same fallback as `doNull`, written inline with a minus sign: null or "" shows "-¥0.00",
        // and "15" shows "-¥15".
        if (orderCouponsmoney == null || orderCouponsmoney.equals("")) {
            txtVoucherDikouMoney.setText("-¥0.00");
        } else {
            txtVoucherDikouMoney.setText("-¥" + orderCouponsmoney);
        }

        String orderScoremoney = orderBean.getOrderScoremoney();
        if (orderScoremoney == null || orderScoremoney.equals("")) {
            txtJifenDikouMoney.setText("-¥0.00");
        } else {
            txtJifenDikouMoney.setText("-¥" + orderScoremoney);
        }

        txtPayMoney.setText("¥" + doNull(orderBean.getOrderAllmoney()));

        tvOrderNumber.setText("订单编号:" + orderBean.getOrderCode());
        tvCreatertime.setText("创建时间:" + orderBean.getOrderCreatetime());

    }

    @Override
    protected void initListener() {
    }

    /**
     * Returns "0.00" for null or empty input and returns anything else unchanged, without
     * reformatting, so "5" stays "5".
     */
    private String doNull(String mone) {
        if (mone == null || mone.equals("")) {
            return "0.00";
        }
        return mone;
    }

    /**
     * Everything shown comes from the Intent extra, so there is nothing to load here.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        // Finishing without `setResult` returns whatever result was set earlier. After a review
        // callback has set 11, pressing back still delivers 11.
        finish();
    }

    @OnClick({R.id.txt_cancle_order, R.id.txt_pay_order,  R.id.txt_see_wuliu, R.id.txt_comfirm_reciver,R.id.txt_wait})
    public void onViewClicked(View view) {
        // Each case matches one id in the `@OnClick` list, so ids not listed there never reach
        // this switch.
        switch (view.getId()) {
            case R.id.txt_cancle_order:
                // Cancellation is sent right away, with no confirmation step.
                cancleOrder(orderBean.getOrderId());
                break;
            case R.id.txt_pay_order:
                // Request code 824 is the one `onActivityResult` checks; the review screen below
                // uses it too, so a result from either screen is handled the same way.
                ActivityManager.getInstance().startActivity(mContext, new Intent(mContext, AffirmOrderActivity.class)
                        .putExtra("orderId", orderBean.getOrderId()), 824);
                break;
            case R.id.txt_see_wuliu:
                // The tracking page is opened with no request code, so nothing comes back to
                // `onActivityResult`. The URL is built by inserting the order's send code.
                ActivityManager.getInstance()
                        .startActivity(mContext, new Intent(mContext, DetailActivity.class)
                                .putExtra("url", "https://shop.example/expressdelivery/shunfeng/" + orderBean.getOrderSendcode() + "?from=Android")
                                .putExtra("isGoodsDetail", false)
                                .putExtra("isShowShare",false));
                break;
            case R.id.txt_comfirm_reciver:
                // Both values default to the empty string when not stored, and the request is sent
                // with whatever was read.
                String uid = (String) SPUserInfoUtil.get(mContext, UserInfo.UID, "");
                String token = (String) SPUserInfoUtil.get(mContext, UserInfo.TOKEN, "");
                CrabHttpClient.getInstance().orderOk(mContext,uid, token, orderBean.getOrderId(), new CrabHttpClient.CrabHttpCallback() {
                    @Override
                    public void onSuccess(Object json) {
                        ToastUtil.contantShow(mContext,"确认成功");
                        // The result is set before `finish` so the caller receives 11 along with
                        // the closing activity.
                        setResult(11);
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // `errorMsg` is ignored, and a fixed message is shown instead.
                        ToastUtil.contantShow(mContext,"网络连接失败");
                    }

                    @Override
                    public void onSuccessError(Object json) {
                        ToastUtil.contantShow(mContext,"确认失败");
                    }
                });
                break;
            case R.id.txt_wait:
                // `txtWait` can be visible in states 2, 4, 5 and 6, but only state "4" opens the
                // comment screen; a tap in any other state does nothing.
                if (orderState.equals("4")){
                    ActivityManager.getInstance().startActivity(mContext,new Intent(mContext,OrderCommentActivity.class).putExtra("orderId",orderBean.getOrderId()),824);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. Example: the comment screen returns 818, `orderState` becomes
        // "6", the label is cleared and result 11 is set. After that, taps on `txtWait` fail the
        // "4" check and do nothing.
        if (requestCode == 824 && resultCode == 818){
            orderState = "6";
            txtWait.setText("");
            setResult(11);
        }
    }

    /**
     * Sends the cancel request for the given order id using the stored uid and token. Success
     * closes the screen; failure leaves the screen open.
     */
    private void cancleOrder(String uuid) {
        String uid = (String) SPUserInfoUtil.get(mContext, UserInfo.UID, "");
        String token = (String) SPUserInfoUtil.get(mContext, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().cancelorder(this,uid, token, uuid, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // On success it shows a toast, sets result 11 for the caller and finishes, the
                // same pattern as confirm-receipt.
                ToastUtil.contantShow(OrderDetailActivity.this,"取消成功");
                setResult(11);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(OrderDetailActivity.this,"网络开小差，请稍后再试");
            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    // The payload is treated as JSON text with a "message" key. If the key is
                    // missing or the text does not parse, the `JSONException` is caught and
                    // logged, and no toast appears.
                    JSONObject jsonObject = new JSONObject((String) json);
                    String message = jsonObject.getString("message");
                    ToastUtil.contantShow(OrderDetailActivity.this,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

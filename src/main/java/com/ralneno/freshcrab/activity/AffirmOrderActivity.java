/*
 * Runs the confirm-order screen for one order whose id arrives in the launching intent. getData
 * fires three requests in turn, for the order detail, the usable points and the coupon list, and
 * their callbacks fill shared fields such as orderPmoney and jifenValue along with the address and
 * goods views. The user then picks an address, a send method, a voucher, points use and a pay
 * method, and each change recomputes the displayed payable amount from the string fields
 * orderPmoney, voucherValue and jifenValue. Tapping pay validates the choices, calls affirmOrder,
 * and on its reply hands the server's amount to WeChat or Alipay. Success arrives either through
 * the local broadcast receiver or through mHandler, and both paths finish with result code 824.
 */
package com.ralneno.freshcrab.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.ListViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.GoodsAdapter;
import com.ralneno.freshcrab.bean.CouponBean;
import com.ralneno.freshcrab.bean.OrderListBean;
import com.ralneno.freshcrab.bean.PayResult;
import com.ralneno.freshcrab.bean.PaymentBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.http.HttpURLInterface;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;
import com.ralneno.freshcrab.widgets.ExitTipsDialog;
import com.ralneno.freshcrab.widgets.PayTipsDialog;
import com.ralneno.freshcrab.widgets.SendMethodDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class AffirmOrderActivity extends BaseActivity {

    /**
     * Message.what tag that toAlipay's worker thread puts on the Alipay result so mHandler can
     * pick it out.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    @Bind(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @Bind(R.id.tv_receiver)
    TextView tvReceiver;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_take_address)
    TextView tvTakeAddress;
    @Bind(R.id.iv_go)
    ImageView ivGo;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_select_send_method)
    LinearLayout llSelectSendMethod;
    @Bind(R.id.ll_select_voucher)
    LinearLayout llSelectVoucher;
    @Bind(R.id.txt_jifen_dikou)
    TextView txtJifenDikou;
    @Bind(R.id.cb_use_jifen)
    CheckBox cbUseJifen;
    @Bind(R.id.ll_select_jifen)
    RelativeLayout llSelectJifen;
    @Bind(R.id.txt_goods_total_money)
    TextView txtGoodsTotalMoney;
    @Bind(R.id.txt_voucher_dikou_money)
    TextView txtVoucherDikouMoney;
    @Bind(R.id.txt_jifen_dikou_money)
    TextView txtJifenDikouMoney;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_card)
    RadioButton rbCard;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.txt_pay_money)
    TextView txtPayMoney;
    @Bind(R.id.txt_pay_money2)
    TextView txtPayMoney2;
    @Bind(R.id.txt_pay)
    TextView txtPay;
    @Bind(R.id.txt_voucher_value)
    TextView txtVoucherValue;
    @Bind(R.id.txt_is_sendcard)
    TextView txtIsSendcard;
    @Bind(R.id.list_goods)
    ListViewForScrollView listGoods;
    @Bind(R.id.img_wenhao)
    ImageView imgWhy;
    /**
     * Order detail from the first request in getData; null until that callback runs.
     */
    private OrderListBean.OrderBean bean;
    private String uid;
    private String token;
    /**
     * Intent extra used as the key for every request on this screen; payment calls and
     * PayResultActivity use orderCode instead.
     */
    private String orderId;
    private ExitTipsDialog exitTipsDialog;
    private SendMethodDialog sendMethodDialog;
    /**
     * Null before any voucher is picked and empty after the user clears one; the voucher row
     * treats both as no voucher and opens the list directly.
     */
    private String voucherId;
    /**
     * Voucher discount as a decimal string, parsed with Double.parseDouble in every price
     * calculation; after a pick it holds two decimals, such as 5.00.
     */
    private String voucherValue = "0";
    private boolean jifenChecked;
    /**
     * Money value of the usable points, taken from index 1 of the score response, while jifen
     * holds the point count from index 0; jifenValue stays 0 if that request fails.
     */
    private String jifenValue = "0";
    /**
     * Set by the radio group: 0 for rbWx, 1 for rbAlipay, 2 for rbCard; payMethodstr carries the
     * matching label shown by PayTipsDialog.
     */
    private int payMethod = 0;
    private PayTipsDialog payTipsDialog;
    private String payMethodstr = "微信支付";
    /**
     * Pattern #0.00 gives two decimals and at least one integer digit, so 0.5 prints as 0.50 and
     * 12 as 12.00; it is created in initView, before any listener formats with it.
     */
    private DecimalFormat dFormat;
    /**
     * Address id; the pay button refuses to proceed while it is null or empty. It is filled from
     * the order detail or from the address picker result.
     */
    private String adId = "";
    /**
     * -1 means no send method has been chosen yet; the pay button blocks on it only when
     * showSendMethod is true.
     */
    private int sendMethod = -1;
    /**
     * True once any order line has product type 1, which also reveals the send method row.
     */
    private boolean showSendMethod;
    private CommonTipsDialog commonTipsDialog;
    private String jifen;
    /**
     * orderCode, orderPmoney and goodsJson come from the order detail callback and are passed to
     * PayResultActivity when the WeChat broadcast reports success.
     */
    private String orderCode;
    private String orderPmoney;
    private String goodsJson;
    /**
     * 支付完成的broadcast
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra falls back to -1 when the extra is missing, so only an explicit code 0
            // opens the result screen; any other code leaves this screen open for another try.
            int code = intent.getIntExtra("code", -1);
            if (code == 0) {
                ActivityManager.getInstance().
                        startActivity(AffirmOrderActivity.this,
                                new Intent(AffirmOrderActivity.this,
                                        PayResultActivity.class).
                                        putExtra("orderId", orderCode).
                                        putExtra("pMoney", orderPmoney).
                                        putExtra("goods", goodsJson));
                // Same result code the Alipay success path sets, so the caller sees one value for
                // either payment route.
                AffirmOrderActivity.this.setResult(824);
                finish();
            }
        }
    };

    @Override
    protected int getMainView() {
        return R.layout.activity_affirm_order;
    }


    @Override
    protected void initView() {
        // Registered here and removed in onDestroy; because it goes through LocalBroadcastManager,
        // only in-app broadcasts with action weixinpay reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinpay");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        dFormat = new DecimalFormat("#0.00");
        // Recolours the shared header bar and sets this screen's title.
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("确认订单");
    }

    @Override
    protected void initListener() {
        // Recomputes the payable amount when points are toggled, clamping at zero. Example:
        // orderPmoney 100, voucherValue 20 and jifenValue 90 give 100-20-90 = -10, so price
        // becomes 0 and the points line shows -¥80.00, the part of the points actually used.
        // Unlike sumPrice, it leaves the voucher line unchanged.
        cbUseJifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                jifenChecked = b;
                if (b) {
                    // Needs orderPmoney from the order detail; Double.parseDouble throws on null,
                    // so toggling before that callback has run fails here.
                    double jifenv = Double.parseDouble(jifenValue);
                    double price = (Double.parseDouble(orderPmoney) -
                            Double.parseDouble(voucherValue) - jifenv);
                    if (price < 0.0) {
                        price = 0;
                        jifenv = Double.parseDouble(orderPmoney) -
                                Double.parseDouble(voucherValue);
                    }
                    txtPayMoney.setText("¥" + dFormat.format(price));
                    txtPayMoney2.setText("¥" + dFormat.format(price));
                    txtJifenDikouMoney.setText("-¥" + dFormat.format(jifenv));
                } else {
                    txtPayMoney.setText("¥" + dFormat.format(Double.parseDouble(orderPmoney) -
                            Double.parseDouble(voucherValue)));
                    txtPayMoney2.setText("¥" + dFormat.format(Double.parseDouble(orderPmoney) -
                            Double.parseDouble(voucherValue)));
                    txtJifenDikouMoney.setText("-¥0.00");
                }
            }
        });
        // Maps the checked button to payMethod and its label; an unknown id falls back to WeChat,
        // matching the field defaults.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_wx:
                        payMethod = 0;
                        payMethodstr = "微信支付";
                        break;
                    case R.id.rb_alipay:
                        payMethod = 1;
                        payMethodstr = "支付宝支付";
                        break;
                    case R.id.rb_card:
                        payMethod = 2;
                        payMethodstr = "银联支付";
                        break;
                    default:
                        payMethod = 0;
                        payMethodstr = "微信支付";
                        break;
                }
            }
        });
    }

    /**
     * The three requests are started back to back with no waiting, so nothing here orders their
     * callbacks; each callback writes its own fields and views.
     */
    @Override
    protected void getData() {
        orderId = getIntent().getStringExtra("orderId");
        // Stored credentials default to empty strings when absent and are reused by every later
        // request.
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().getOrderDetail(this, uid, token, orderId,
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The page is shown as loaded before parsing; a JSONException afterwards
                        // switches it to the error state instead.
                        showSuccess();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String data = jsonObject.getString("data");
                            bean = JsonUtil.getProjects(data, OrderListBean.OrderBean.class);
                            // The order lines are serialized once here so the result screen can
                            // receive them as an intent extra.
                            goodsJson = JsonUtil.toJson(bean.getOrderdetails());
                            GoodsAdapter goodsAdapter = new GoodsAdapter(AffirmOrderActivity.this,
                                    bean.getOrderdetails());
                            listGoods.setAdapter(goodsAdapter);
                            orderCode = bean.getOrderCode();
                            orderPmoney = bean.getOrderPmoney();
                            // The server's amount is shown as received; later recalculations
                            // reformat it with dFormat.
                            txtGoodsTotalMoney.setText("¥" + orderPmoney);
                            txtPayMoney.setText("¥" + orderPmoney);
                            txtPayMoney2.setText("¥" + orderPmoney);
                            // Stops at the first matching line, since one such line is enough to
                            // show the send method row.
                            for (int i = 0; i < bean.getOrderdetails().size(); i++) {
                                OrderListBean.OrderBean.OrderDetails
                                        orderDetails = bean.getOrderdetails().get(i);
                                // 类型为1的商品需要选择邮寄方式
                                if (orderDetails.getOdPtypeId().equals("1")) {
                                    showSendMethod = true;
                                    break;
                                }
                            }
                            if (showSendMethod) {
                                llSelectSendMethod.setVisibility(View.VISIBLE);
                            }
                            // A non-empty phone fills the address block and takes adId from the
                            // order; otherwise adId stays empty and the pay button asks for an
                            // address.
                            String adPhone = bean.getAdPhone();
                            //判断地址是否已选择
                            if (adPhone != null && !TextUtils.isEmpty(adPhone)) {
                                tvChooseAddress.setVisibility(View.GONE);
                                llAddress.setVisibility(View.VISIBLE);
                                tvReceiver.setText(bean.getAdName());
                                tvPhone.setText(bean.getAdPhone());
                                tvTakeAddress.setText(bean.getAdAddress() + bean.getAdAddressInfo());
                                adId = bean.getOrderAdid();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        showError();
                    }

                    @Override
                    public void onSuccessError(String s) {
                        showError();
                    }
                });
        /**获取积分*/
        CrabHttpClient.getInstance().getscorebyorderid(this, uid, token, orderId,
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray data = jsonObject.getJSONArray("data");
                            // The response's data array holds the point count at index 0 and its
                            // money value at index 1, both read as strings.
                            jifenValue = (String) data.get(1);
                            jifen = (String) data.get(0);
                            txtJifenDikou.setText("可用" + data.get(0) + "积分抵扣" + jifenValue + "元");
                            // With zero points both the checkbox and its row are disabled, so
                            // jifenChecked stays false and no points are sent with the order.
                            if (Integer.parseInt((String) data.get(0)) == 0) {
                                cbUseJifen.setEnabled(false);
                                llSelectJifen.setEnabled(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String s) {

                    }

                    @Override
                    public void onSuccessError(String s) {

                    }
                });
        /**获取优惠券列表*/
        CrabHttpClient.getInstance().getCoupnsListByOrderid(this, uid, token, orderId,
                orderPmoney,
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Only the empty case is handled: an empty list replaces the voucher
                        // label, and otherwise the label is left for the picker result to set.
                        CouponBean couponBean = JsonUtil.getProjects(s, CouponBean.class);
                        if (couponBean != null) {
                            if (couponBean.getData().size() == 0) {
                                txtVoucherValue.setText("无代金券可用");
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String s) {

                    }

                    @Override
                    public void onSuccessError(String s) {

                    }
                });
    }

    @Override
    public void doRetry() {

    }

    /**
     * Single handler for all seven clickable views, dispatched by view id; the binder wraps each
     * in a debouncing listener.
     */
    @OnClick({R.id.ll_select_jifen, R.id.ll_select_send_method, R.id.ll_select_voucher,
            R.id.tv_choose_address, R.id.ll_address, R.id.txt_pay,R.id.img_wenhao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
            case R.id.tv_choose_address:
                // Request code 66 pairs with result code 66 in onActivityResult, where the picked
                // name, phone, address and adId are applied.
                ActivityManager.getInstance().
                        startActivity(AffirmOrderActivity.this,
                                new Intent(AffirmOrderActivity.this,
                                        AddressListActivity.class).
                                        putExtra("isSelect", true), 66);
                break;
            case R.id.ll_select_send_method:
                // A fresh dialog is built on each tap and kept in sendMethodDialog so onDestroy
                // can cancel it. Type 1 shows one label and any other type the other, and the
                // chosen type replaces the -1 that blocks payment.
                sendMethodDialog = new SendMethodDialog(this, R.style.dialog,
                        new SendMethodDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int type) {
                                sendMethod = type;
                                if (sendMethod == 1) {
                                    txtIsSendcard.setText("是");
                                } else {
                                    txtIsSendcard.setText("否");
                                }
                                dialog.dismiss();
                            }
                        });
                sendMethodDialog.show();
                break;
            case R.id.ll_select_voucher:
                // With no voucher chosen the list opens at once under request code 25; with one
                // chosen, a dialog first asks whether to pick again or drop it.
                if (voucherId == null || voucherId.equals("")) {
                    ActivityManager.getInstance().
                            startActivity(this,
                                    new Intent(this, VoucherListActivity.class).
                                            putExtra("orderId", orderId).
                                            putExtra("togetherPrice", orderPmoney),
                                    25);
                    return;
                }
                commonTipsDialog = new CommonTipsDialog(this, R.style.dialog,
                        "是否重新选择优惠券？",
                        new CommonTipsDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    ActivityManager.getInstance().
                                            startActivity(AffirmOrderActivity.this,
                                                    new Intent(AffirmOrderActivity.this, VoucherListActivity.class).
                                                            putExtra("orderId", orderId).
                                                            putExtra("togetherPrice", orderPmoney),
                                                    25);
                                } else {
                                    // Dropping the voucher resets its id and value and recomputes,
                                    // so the payable amount loses the discount.
                                    voucherId = "";
                                    voucherValue = "0.00";
                                    txtVoucherValue.setText("选择代金券");
                                    sumPrice();
                                }
                                dialog.dismiss();
                            }
                        }, Gravity.CENTER);
                commonTipsDialog.setNegativeButton("取消选择").setPositiveButton("重新选择").show();
                break;
            case R.id.ll_select_jifen:
                // Flipping the checkbox fires its change listener, which recomputes the price; the
                // row is disabled when there are no points.
                cbUseJifen.setChecked(jifenChecked ? false : true);
                break;
            case R.id.txt_pay:
                double payAmount = Double.parseDouble(orderPmoney) -
                        Double.parseDouble(voucherValue) -
                        Double.parseDouble(jifenValue);
                // Checks run in order: the address first, then the send method where one is
                // required; the order is submitted only when both pass.
                if (adId != null && !adId.equals("")) {
                    if (showSendMethod && sendMethod == -1) {
                        ToastUtil.contantShow(this, "请选择是否邮寄提货券");
                        return;
                    }
                    affirmOrder();
                } else {
                    ToastUtil.contantShow(this, "请选择收货地址");

                }


                break;
            case R.id.img_wenhao:
                // Shows the stored points explanation from preferences, empty if none was saved,
                // in a dialog with a single button.
                String jifenInfo = (String) SPUserInfoUtil.get(this, UserInfo.JifenInfo, "");
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.style.dialog, jifenInfo
                        , new CommonTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }, Gravity.CENTER);
                commonTipsDialog.setNegativeButton("确定").show();

                break;
        }
    }

    /**
     * 确认订单并开始支付
     */
    private void affirmOrder() {
        // Sends the chosen address, the send method only when the order needs one, the voucher id,
        // and the point count and value only while points are checked; otherwise those go as empty
        // strings. The amount later charged is the first entry of the reply's data array, not the
        // locally computed total.
        CrabHttpClient.getInstance().updateOrderBeginPay(this, uid,
                token, orderId, adId, showSendMethod ? sendMethod + "" : "",
                voucherId, orderPmoney, jifenChecked ? jifen : "", jifenChecked ? jifenValue : "",
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray data = jsonObject.getJSONArray("data");
                            final String amount = data.getString(0);
                            payTipsDialog = new PayTipsDialog(AffirmOrderActivity.this, R.style.dialog,
                                    amount, payMethodstr,
                                    new PayTipsDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            // Dispatches on payMethod as it stands when the dialog
                                            // reports a click; 0 starts WeChat and 1 Alipay.
                                            if (payMethod == 0) {
                                                /**微信支付*/
                                                wxPay(amount);
                                            } else if (payMethod == 1) {
                                                /**支付宝支付*/
                                                toPay(amount);
                                            }
                                        }
                                    });
                            payTipsDialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String s) {

                    }

                    @Override
                    public void onSuccessError(String s) {

                    }
                });
    }

    /**
     * 微信支付
     */
    private void wxPay(final String amount) {
        // Requests a WeChat prepay order for orderCode and the server-confirmed amount;
        // parseResult turns the reply into the SDK request.
        CrabHttpClient.getInstance().weixinpay(this,
                HttpURLInterface.WEIXINPAY,
                uid, token, orderCode, "订单支付", amount,
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        parseResult(s);
                    }

                    @Override
                    public void onFailed(String s) {

                    }

                    @Override
                    public void onSuccessError(String s) {

                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void toPay(String amount) {
        // Requests a signed Alipay order string for orderCode; the string under data.info goes to
        // toAlipay unchanged.
        CrabHttpClient.getInstance().toPay(this,
                HttpURLInterface.ALIPAY,
                uid, token, orderCode, "订单支付", amount,
                new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String info = data.getString("info");
                            toAlipay(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String s) {

                    }

                    @Override
                    public void onSuccessError(String s) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pairs 66/66 for the address picker and 25/625 for the voucher list are
        // acted on; any other return, such as backing out of a picker, changes nothing. For these
        // pairs, data must carry the extras.
        if (requestCode == 66 && resultCode == 66) {
            tvChooseAddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            tvReceiver.setText(data.getStringExtra("name"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvTakeAddress.setText(data.getStringExtra("address"));
            adId = data.getStringExtra("adId");
        } else if (requestCode == 25 && resultCode == 625) {
            voucherId = data.getStringExtra("voucherId");
            // The raw value is reformatted to two decimals, so a returned 5 becomes 5.00 and the
            // label reads 已减5.00元.
            voucherValue = dFormat.format
                    (Double.parseDouble(data.getStringExtra("voucherValue")));
            txtVoucherValue.setText("已减" + voucherValue + "元");
            sumPrice();
        }
    }

    /**
     * 计算实付金额
     */
    private void sumPrice() {
        // Same clamping as the points listener, but this also refreshes the voucher line. Example:
        // orderPmoney 50, voucherValue 30.00 and points checked with jifenValue 25 give 50-30-25 =
        // -5. It then shows ¥0.00 to pay, -¥30.00 voucher and -¥20.00 points; with points
        // unchecked, jifenv stays 0 and the pay line is ¥20.00.
        double jifenv = jifenChecked ? Double.parseDouble(jifenValue) : 0;
        double price = (Double.parseDouble(orderPmoney) -
                Double.parseDouble(voucherValue) - jifenv);
        if (price < 0.0) {
            price = 0;
            if (jifenChecked) {
                jifenv = Double.parseDouble(orderPmoney) -
                        Double.parseDouble(voucherValue);
            }
        }
        txtPayMoney.setText("¥" + dFormat.format(price));
        txtPayMoney2.setText("¥" + dFormat.format(price));
        // voucherValue is shown as stored, already formatted by onActivityResult or set to 0.00
        // when cleared.
        txtVoucherDikouMoney.setText("-¥" + voucherValue);
        txtJifenDikouMoney.setText("-¥" + dFormat.format(jifenv));
    }


    /**
     * doBackAndWhat and the system back key both go through the same confirmation, so the screen
     * closes only when the user confirms.
     */
    @Override
    protected void doBackAndWhat() {
        showTipDialog();
    }

    private void showTipDialog() {
        exitTipsDialog = new ExitTipsDialog(this, R.style.dialog,
                new ExitTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            AffirmOrderActivity.this.finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        exitTipsDialog.show();
    }

    @Override
    public void onBackPressed() {
        showTipDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is cancelled and dropped so none outlives the activity's window;
        // unregistering pairs with the registration in initView.
        if (exitTipsDialog != null) {
            exitTipsDialog.cancel();
            exitTipsDialog = null;
        }
        if (payTipsDialog != null) {
            payTipsDialog.cancel();
            payTipsDialog = null;
        }
        if (sendMethodDialog != null) {
            sendMethodDialog.cancel();
            sendMethodDialog = null;
        }
        if (commonTipsDialog != null) {
            commonTipsDialog.cancel();
            commonTipsDialog = null;

        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void parseResult(String string) {
        // Copies the prepay fields from the server reply into a PayReq and hands it to the WeChat
        // app with sendReq; this screen learns the outcome only through receiver. Any exception
        // while building or sending is printed, and the user stays on this screen.
        PaymentBean resultBean = JsonUtil.getProjects(string, PaymentBean.class);
        PaymentBean.DataBean data = resultBean.getData();
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(
                    AffirmOrderActivity.this, null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = data.getInfo().getAppid();
            request.partnerId = data.getInfo().getPartnerid();
            request.prepayId = data.getInfo().getPrepayid();
            request.packageValue = data.getInfo().getPackageX();
            request.nonceStr = data.getInfo().getNoncestr();
            request.timeStamp = data.getInfo().getTimestamp();
            request.sign = data.getInfo().getSign();
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 支付宝sdk回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread, where the handler was created, so it can show toasts and
        // finish. Status 9000 is treated as paid, setting result 824 and finishing; 8000 shows a
        // pending message and anything else a failure message, and both leave the screen open.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AffirmOrderActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        setResult(824);
                        AffirmOrderActivity.this.finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AffirmOrderActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(AffirmOrderActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void toAlipay(final String sign) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread; the
        // result string comes back to the main thread through mHandler tagged SDK_ALIPAY_FLAG. The
        // true argument asks the SDK to show its loading indicator.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AffirmOrderActivity.this);
                String result = alipay.pay(sign, true);

                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

/*
 * Confirms and pays for a group-buy order. getData loads three things from the server: the order
 * detail, which sets the base price, the points offer, and whether any coupon applies. The user
 * can then toggle points, pick a coupon in VoucherListActivity, and choose a payment method. The
 * amount shown is price minus voucher minus points, floored at zero. Pressing pay sends the chosen
 * discounts to the server, shows the amount the server returns, and on confirm starts WeChat Pay
 * (result arrives as a "weixinpay" local broadcast) or Alipay (result posted to mHandler). Either
 * success opens GroupBuyResultActivity and finishes. The price math parses orderAllmoney, which is
 * set only when the detail request succeeds.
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
import com.bumptech.glide.Glide;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CouponBean;
import com.ralneno.freshcrab.bean.GroupBuyOrderBean;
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

public class AffirmGroupBuyOrderActivity extends BaseActivity {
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
    @Bind(R.id.iv_goods_icon)
    ImageView ivGoodsIcon;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_goods_sign)
    TextView tvGoodsSign;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @Bind(R.id.img_wenhao)
    ImageView imgWhy;
    /**
     * orderCode and detailCode both receive the detail code from the order detail response;
     * orderCode is sent with payment requests, detailCode is embedded in the result page URL.
     */
    private String orderCode, orderId, detailCode, togetherPrice;
    private ExitTipsDialog exitTipsDialog;
    private PayTipsDialog payTipsDialog;
    /**
     * orderAllmoney holds the group price string from the detail response and is the starting
     * figure for every total shown on screen.
     */
    private String token, uid, orderAllmoney;
    /**
     * Formats amounts with exactly two decimals, e.g. 3 becomes "3.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat dFormat;
    /**
     * An empty voucherId means no coupon is chosen; onViewClicked uses this to decide between
     * opening the list directly and asking first.
     */
    private String voucherId = "";
    /**
     * The amounts are kept as decimal strings and parsed with Double.parseDouble wherever totals
     * are computed; the "0" defaults keep that parsing valid before the server replies. jifen is
     * the points count sent with the order, jifenValue its money value.
     */
    private String voucherValue = "0", jifenValue = "0", jifen;
    /**
     * payMethod 0, 1 and 2 follow the three radio buttons; payMethodstr is the label passed to
     * PayTipsDialog.
     */
    private int payMethod = 0;
    private String payMethodstr = "微信支付";
    private boolean showSendMethod;
    private int sendMethod = -1;
    private SendMethodDialog sendMethodDialog;
    private OrderListBean.OrderBean bean;
    private CommonTipsDialog commonTipsDialog;
    /**
     * Tags Alipay result messages so handleMessage can tell them apart from any other message.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    /**
     * Mirrors the checkbox state; the points row click toggles from it, and sumPrice and
     * affirmOrder read it to decide whether points count.
     */
    private boolean jifenChecked = false;

    /**
     * Handles local broadcasts with action "weixinpay", reading an int extra "code". Only 0 leads
     * to the result page; any other value, including -1 when the extra is absent, leaves the
     * screen as it is.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);

            if (code == 0) {
                // The result URL is built from detailCode and uid, so it depends on the order
                // detail having loaded.
                ActivityManager.getInstance().startActivity(AffirmGroupBuyOrderActivity.this, new Intent(AffirmGroupBuyOrderActivity.this, GroupBuyResultActivity.class).putExtra("url", "https://mall.example/collageShare/"+detailCode+"/"+uid+"?from=Android"));
                AffirmGroupBuyOrderActivity.this.finish();
            } else {

            }

        }
    };
    /**
     * Created in a field initializer, so the Handler is tied to the thread that builds the
     * activity, the main thread; messages from the Alipay worker thread are handled there, where
     * Toasts and activity starts are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in toAlipay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        Toast.makeText(AffirmGroupBuyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // The result code is set before finish so it reaches a caller that started
                        // this screen for a result.
                        setResult(46);
                        ActivityManager.getInstance().startActivity(AffirmGroupBuyOrderActivity.this, new Intent(AffirmGroupBuyOrderActivity.this, GroupBuyResultActivity.class).putExtra("url", "https://mall.example/collageShare/"+detailCode+"/"+uid+"?from=Android"));
                        AffirmGroupBuyOrderActivity.this.finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000” 则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AffirmGroupBuyOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判定为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(AffirmGroupBuyOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected int getMainView() {
        return R.layout.activity_affirm_order_group;
    }

    @Override
    protected void initView() {
        // The receiver registered here is unregistered in onDestroy; the pair must stay balanced.
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinpay");//只有持有相同的action的接受者才能接收此广播
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // rlTop, imgBack and txtTitle are title-bar views that are not declared in this class, so
        // they come from BaseActivity or above.
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("确认订单");

        // Every price text on this screen goes through dFormat, so it has to exist before the
        // listeners or the server callbacks format any amount.
        dFormat = new DecimalFormat("#0.00");
    }

    @Override
    protected void initListener() {

        // Recomputes the totals whenever the checkbox changes, whether the user tapped it or the
        // points row toggled it.
        cbUseJifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                jifenChecked = b;
                if (b) {
                    // Example: price 100, voucher 10, points worth 5 gives 85.00 to pay and -¥5.00
                    // for points. With points worth 95, 100 - 10 - 95 = -5, so the amount to pay
                    // becomes 0.00 and the points deduction is capped at 90.00.
                    double number1 = Double.parseDouble(jifenValue);
                    double number = Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue) - number1;
                    if (number < 0) {
                        number = 0.0;
                        number1 = Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue);
                    }

                    txtPayMoney.setText("¥" + dFormat.format(number));
                    txtPayMoney2.setText("¥" + dFormat.format(number));
                    txtJifenDikouMoney.setText("-¥" + dFormat.format(number1));

                } else {
                    // Unchecking drops the points deduction entirely: the amount to pay is price
                    // minus voucher, and the points line resets to zero.
                    txtPayMoney.setText("¥" + dFormat.format(Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue)));
                    txtPayMoney2.setText("¥" + dFormat.format(Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue)));
                    txtJifenDikouMoney.setText("-¥0.00");
                }
            }
        });

        // Only records the choice; the payment itself is routed later, when the pay dialog is
        // confirmed. An unknown ID falls back to WeChat.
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

    @Override
    protected void getData() {

        // The three requests below are independent and can complete in any order; only the detail
        // request sets orderAllmoney and detailCode.
        orderId = getIntent().getStringExtra("orderId");
        togetherPrice = getIntent().getStringExtra("togetherPrice");
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        CrabHttpClient.getInstance().getUserTogetherOrderDetailInfo(this, uid, token, orderId, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                showSuccess();
                GroupBuyOrderBean orderBeanInfo = JsonUtil.getProjects(s, GroupBuyOrderBean.class);
                // Only the first entry of the response's data list is used.
                GroupBuyOrderBean.DataBean bean = orderBeanInfo.getData().get(0);
                detailCode = bean.getDetailCode();
                tvGoodsName.setText(bean.getTitle());
                // The quantity is fixed at one item for a group-buy order.
                tvGoodsCount.setText("X1");
                tvGoodsPrice.setText("¥" + (bean.getPriceTogether()));
                Glide.with(AffirmGroupBuyOrderActivity.this).load(bean.getProductIcon()).placeholder(R.mipmap.img_default).into(ivGoodsIcon);

                orderCode = bean.getDetailCode();
                // The displayed totals are reset to the full price here, without any voucher or
                // points deduction already chosen.
                orderAllmoney = bean.getPriceTogether();
                txtGoodsTotalMoney.setText("¥" + orderAllmoney);
                txtPayMoney.setText("¥" + orderAllmoney);
                txtPayMoney2.setText("¥" + orderAllmoney);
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
        // The response's data array holds two strings: index 0 is the number of points available
        // and index 1 is their money value.
        CrabHttpClient.getInstance().getScoreByMoney(this, uid, token, togetherPrice, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    jifenValue = (String) jsonArray.get(1);
                    jifen = (String) jsonArray.get(0);
                    txtJifenDikou.setText("可用" + jsonArray.get(0) + "积分抵扣" + jifenValue + "元");

                    // With zero points, both the checkbox and its row are disabled, so the points
                    // deduction cannot be switched on.
                    if (Integer.parseInt((String) jsonArray.get(0)) == 0) {
                        cbUseJifen.setEnabled(false);
                        llSelectJifen.setEnabled(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure jifenValue stays "0", so checking points deducts nothing.
            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onSuccessError(String s) {

            }
        });

        // This request only checks whether any coupon applies at this price; the coupons
        // themselves are listed and chosen in VoucherListActivity.
        CrabHttpClient.getInstance().getCoupnsListByMoney(this, uid, token, togetherPrice, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                CouponBean couponBean = JsonUtil.getProjects(s, CouponBean.class);
                // A null bean or a non-empty list leaves the voucher text unchanged.
                if (couponBean != null && couponBean.getData().size() == 0) {
                    txtVoucherValue.setText("无代金券可用");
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
     * The same click targets are wired in the generated binder, which calls this method through a
     * debouncing listener.
     */
    @OnClick({R.id.img_wenhao, R.id.ll_select_jifen, R.id.ll_select_voucher, R.id.txt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wenhao:
                String info = (String) SPUserInfoUtil.get(this, UserInfo.JifenInfo, "");
                new CommonTipsDialog(this, R.style.dialog, info
                        , new CommonTipsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }, Gravity.CENTER).setNegativeButton("确定").show();
                break;

            case R.id.ll_select_jifen:
                // The row flips the checkbox instead of the state, so the checkbox listener
                // updates jifenChecked and the totals.
                cbUseJifen.setChecked(!jifenChecked);
                break;
            case R.id.ll_select_voucher://更改选择

                if (voucherId == null || voucherId.equals("")) {
                    // Request code 25 must match the check in onActivityResult for the chosen
                    // coupon to be applied.
                    ActivityManager.getInstance().startActivity(this, new Intent(this, VoucherListActivity.class).putExtra("togetherPrice", togetherPrice), 25);
                } else {

                    // With a coupon already chosen, the user can either pick another one or clear
                    // the current one.
                    commonTipsDialog = new CommonTipsDialog(this, R.style.dialog, "是否重新选择优惠券？", new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                ActivityManager.getInstance().startActivity(AffirmGroupBuyOrderActivity.this, new Intent(AffirmGroupBuyOrderActivity.this, VoucherListActivity.class).putExtra("togetherPrice", togetherPrice), 25);
                            } else {
                                // Clearing resets the voucher to "0.00" and recomputes, so the
                                // voucher line shows -¥0.00 and points are re-evaluated against
                                // the full price.
                                voucherId = "";
                                voucherValue = "0.00";
                                txtVoucherValue.setText("选择代金券");
                                sumPrice();
                            }
                            dialog.dismiss();
                        }
                    }, Gravity.CENTER);
                    commonTipsDialog.setNegativeButton("取消选择").setPositiveButton("重新选择").show();

                }


                break;

            case R.id.txt_pay:
                double d;
                d = Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue) - Double.parseDouble(jifenValue);
                // The final amount to pay comes back from the server in affirmOrder, not from the
                // totals computed on screen.
                affirmOrder();
                break;
        }
    }

    /**
     * Sends the order with the chosen voucher and, only when points are checked, the points count
     * and value (otherwise empty strings). The first element of the response's data array is the
     * amount due, shown in PayTipsDialog and passed on unchanged to the chosen payment request.
     */
    private void affirmOrder() {
        CrabHttpClient.getInstance().updateTogetherBeginPay(this, uid, token, orderId, voucherId, voucherValue, jifenChecked ? jifen : "", jifenChecked ? jifenValue : "", new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    final String remoney = jsonArray.getString(0);
                    payTipsDialog = new PayTipsDialog(AffirmGroupBuyOrderActivity.this, R.style.dialog, remoney, payMethodstr, new PayTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            // The branch is chosen by the payment method selected when the dialog
                            // is confirmed.
                            if (payMethod == 0) {
                                wxPay(remoney);
                            } else if (payMethod == 1) {
                                toPay(remoney);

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
     * Asks the server to create a WeChat payment for orderCode with the amount it returned;
     * parseResult then passes the signed fields to the WeChat SDK.
     */
    private void wxPay(String remoney) {

        CrabHttpClient.getInstance().weixinpay(this, HttpURLInterface.TWEIXINPAY, uid, token, orderCode, "订单支付", remoney, new CrabHttpClient.CrabHttpCallback<String>() {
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
     * The server returns a signed Alipay order string in data.info, which toAlipay passes to the
     * Alipay SDK.
     */
    private void toPay(String remoney) {
        CrabHttpClient.getInstance().toPay(this, HttpURLInterface.TALIPAY, uid, token, orderCode, "订单支付", remoney, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String sign = data.getString("info");
                    toAlipay(sign);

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

        // Only request 25 with result 625 applies a coupon; any other result keeps the previous
        // choice. The value is reformatted to two decimals, e.g. "8" becomes "8.00", and that
        // formatted string is what sumPrice and affirmOrder use.
        if (requestCode == 25 && resultCode == 625) {
            voucherId = data.getStringExtra("voucherId");
            voucherValue = dFormat.format(Double.parseDouble(data.getStringExtra("voucherValue")));
            txtVoucherValue.setText("已减" + voucherValue + "元");
            sumPrice();//显示计算总额
        }
    }

    /**
     * Uses the same math as the checkbox listener, and also refreshes the voucher line. Example:
     * price 50, voucher 30, points worth 25 checked: 50 - 30 - 25 = -5, so the amount to pay is
     * 0.00 and the points deduction becomes 20.00. Unchecked, the points value is 0 and the amount
     * to pay is 20.00.
     */
    private void sumPrice() {
        double number1 = jifenChecked ? Double.parseDouble(jifenValue) : 0;
        double number = Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue) - number1;
        if (number < 0) {
            number = 0.0;
            if (jifenChecked) {
                number1 = Double.parseDouble(orderAllmoney) - Double.parseDouble(voucherValue);
            }
        }
        txtPayMoney.setText("¥" + dFormat.format(number));
        txtPayMoney2.setText("¥" + dFormat.format(number));
        // voucherValue is printed as is because it is already two-decimal text, either from
        // onActivityResult or from the "0.00" reset.
        txtVoucherDikouMoney.setText("-¥" + voucherValue);
        txtJifenDikouMoney.setText("-¥" + dFormat.format(number1));


    }

    /**
     * The base-class back action and the system back key both go through the exit dialog; the
     * screen closes only when the user confirms.
     */
    @Override
    protected void doBackAndWhat() {
        showTipDialog();
    }

    private void showTipDialog() {
        exitTipsDialog = new ExitTipsDialog(this, R.style.dialog, new ExitTipsDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    finish();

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
        // Cancelling any dialog still open keeps it from outliving the activity's window; the
        // receiver is unregistered to match the registration in initView.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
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
    }

    private void parseResult(String s) {
        // Copies the server-signed fields from the response into a PayReq and hands it to the
        // WeChat SDK. Payment completion is handled by the "weixinpay" receiver, not here. Any
        // exception, such as a missing data section, is only printed, and the user sees no
        // message.
        PaymentBean resultBean = JsonUtil.getProjects(s, PaymentBean.class);
        PaymentBean.DataBean dataBean = resultBean.getData();
        //调用第三方库内的方法 API就是躲在FactoryC里面
        try {

            IWXAPI api = WXAPIFactory.createWXAPI(this, null);

            //将appid注册到微信 api.registerApp(appID);往微信注册app
            api.registerApp("YOUR_WECHAT_APP_ID");

            //new 一个PayReq, 顾名思义这个是用来请求支付用的东西
            //将你后台给请求过来的json或者其他格式的数据,转换到payReq的各个方法内去.
            PayReq req = new PayReq();

            req.appId = dataBean.getInfo().getAppid();             // 微信开放平台审核通过的应用APPID
            req.partnerId = dataBean.getInfo().getPartnerid();        // 微信支付分配的商户号
            req.prepayId = dataBean.getInfo().getPrepayid();       // 预支付订单号，app服务器调用“统一下单”接口获取
            req.packageValue = dataBean.getInfo().getPackageX();    // 暂填写固定值Sign=WXPay
            req.nonceStr = dataBean.getInfo().getNoncestr();       // 随机字符串，不长于32位，服务器小哥会给咱生成
            req.timeStamp = dataBean.getInfo().getTimestamp();     // 时间戳，app服务器小哥给出
            req.sign = dataBean.getInfo().getSign();               // 签名，服务器小哥给出

            //在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(req);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on a new thread; passing true asks the
     * SDK to show its loading UI. The result string is posted to mHandler with SDK_ALIPAY_FLAG,
     * and the UI work happens on the main thread.
     */
    private void toAlipay(String sign) {
        final String orderInfo = sign;   // 服务器生成的订单信息(可缺省)

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AffirmGroupBuyOrderActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

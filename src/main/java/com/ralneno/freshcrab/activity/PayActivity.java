/*
 * Lets the user pay an order with WeChat Pay or Alipay while a countdown runs on screen. Tapping a
 * payment row sets payMethod and the checkboxes; the pay button then asks the server for payment
 * parameters through CrabHttpClient, using the uid and token read in initView. For WeChat the
 * reply becomes a PayReq sent through the WeChat SDK, and the outcome arrives later as a local
 * "weixinpay" broadcast; for Alipay the returned string is paid on a worker thread and the result
 * is posted back to mHandler. Either success sets result code 20 and closes the screen; onDestroy
 * stops the timer and unregisters the receiver.
 */
package com.ralneno.freshcrab.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.PayResult;
import com.ralneno.freshcrab.bean.PaymentBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.http.HttpURLInterface;
import com.ralneno.freshcrab.util.UserInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 订单支付界面
 */

public class PayActivity extends BaseActivity {

    @Bind(R.id.txt_time_hour)
    TextView txtTimeHour;
    @Bind(R.id.txt_time_minute)
    TextView txtTimeMinute;
    @Bind(R.id.txt_pay_money)
    TextView txtPayMoney;
    @Bind(R.id.cb_wx)
    CheckBox cbWx;
    @Bind(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @Bind(R.id.cb_ali)
    CheckBox cbAli;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.txt_pay)
    TextView txtPay;
    private String orderCode;
    /**
     * Starts at 0 so WeChat Pay is used if the user never taps a row; only onViewClicked changes
     * it.
     */
    private int payMethod = 0;//0 微信  1 支付宝
    private String uid;
    private String token;

    /**
     * Message what value that routes the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_ALIPAY_FLAG = 1;


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1; only 0 counts as success, and any other code leaves the
            // screen open.
            int code = intent.getIntExtra("code", -1);
            if (code == 0) {
                //微信支付成功
                PayActivity.this.setResult(20);
                finish();
            }

        }
    };

    /**
     * Runs 61 minutes with one tick per minute; ticks ignore millisUntilFinished and instead step
     * down the hour and minute texts on screen, so both texts must hold integers when the timer
     * starts.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(61 * 60 * 1000, 60 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int minute = Integer.parseInt(txtTimeMinute.getText().toString());
            int hour = Integer.parseInt(txtTimeHour.getText().toString());
            // Example: "01":"00" becomes "00":"59", "02":"00" becomes "01":"59", and "01":"15"
            // only drops the minute to "14".
            if (hour <= 1 && minute == 0) {
                txtTimeHour.setText("00");
                txtTimeMinute.setText("59");
            } else if (hour > 1 && minute == 0) {
                hour--;
                // Zero-padding keeps each text two digits wide, and the value still parses on the
                // next tick.
                if (hour < 10) {
                    txtTimeHour.setText("0" + hour);
                } else {
                    txtTimeHour.setText(hour + "");
                }
                txtTimeMinute.setText("59");
            } else {

                minute--;
                if (minute < 10) {
                    txtTimeMinute.setText("0" + minute);
                } else {
                    txtTimeMinute.setText(minute + "");
                }

            }
        }

        // Reached once the full 61 minutes pass; the screen closes without setting a result.
        @Override
        public void onFinish() {
            //TODO 超时响应事件
            finish();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        // Same code 20 as the WeChat receiver, so the caller treats both providers
                        // alike.
                        setResult(20);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Neither the pending nor the failed case sets a result or closes the
                            // screen, so the user stays here and can pay again.
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected int getMainView() {
        return R.layout.activity_pay;
    }


    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("支付订单");
        showSuccess();

        // Read from the stored user info with an empty default; both go with every payment
        // request.
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");

        // Started once per instance and cancelled in onDestroy, so it cannot tick or call finish
        // after the activity is gone.
        countDownTimer.start();

        // The receiver is registered with the local broadcast manager and paired with the
        // unregister call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinpay");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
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


    @OnClick({R.id.ll_alipay, R.id.ll_wxpay, R.id.txt_pay})
    public void onViewClicked(View view) {
        // Row taps keep the two checkboxes exclusive and set payMethod; the pay button sends the
        // amount text shown on screen to wxPay when payMethod is 0 and to toPay otherwise.
        switch (view.getId()) {
            case R.id.ll_alipay:
                cbWx.setChecked(false);
                cbAli.setChecked(true);
                payMethod = 1;
                break;
            case R.id.ll_wxpay:
                cbWx.setChecked(true);
                cbAli.setChecked(false);
                payMethod = 0;
                break;
            case R.id.txt_pay:
                if (payMethod == 0) {
                    wxPay(txtPayMoney.getText().toString());
                } else {
                    toPay(txtPayMoney.getText().toString());
                }
                break;
        }
    }


    private void wxPay(String amount) {

        // A success reply carries WeChat prepay fields and goes to parseResult; a business error
        // shows the server's message field, and network failures are ignored.
        CrabHttpClient.getInstance()
                .weixinpay(this,
                        HttpURLInterface.WEIXINPAY,
                        uid,
                        token,
                        orderCode,
                        "订单支付",
                        amount,
                        new CrabHttpClient.CrabHttpCallback<String>() {
                            @Override
                            public void onSuccess(String json) {
                                parseResult(json);
                            }

                            @Override
                            public void onSuccessError(String json) {
                                try {
                                    ToastUtil.contantShow(PayActivity.this, new JSONObject(json).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(String errorMsg) {

                            }
                        });

    }

    private void toPay(String amount) {
        CrabHttpClient.getInstance()
                .toPay(this,
                        HttpURLInterface.ALIPAY,
                        uid,
                        token,
                        orderCode,
                        "订单支付",
                        amount,
                        new CrabHttpClient.CrabHttpCallback<String>() {
                            @Override
                            public void onSuccess(String json) {
                                // The data.info string is passed unchanged to toAlipay; a response
                                // without it is only logged, and the user sees nothing.
                                try {
                                    String info = new JSONObject(json).getJSONObject("data").getString("info");
                                    toAlipay(info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccessError(String json) {
                                try {
                                    ToastUtil.contantShow(PayActivity.this, new JSONObject(json).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(String errorMsg) {

                            }
                        });

    }

    /**
     * 添加支付参数
     *
     * @param string
     */
    private void parseResult(String string) {
        //获取数据
        PaymentBean resultBean = JsonUtil.getProjects(string, PaymentBean.class);
        //解析数据
        PaymentBean.DataBean data = resultBean.getData();
        // Copies each field of data.info into a PayReq and hands it to the WeChat app; the payment
        // outcome comes back through the "weixinpay" broadcast, not here, and any exception is
        // only logged.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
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

    private void toAlipay(final String sign) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the true flag
        // asks the SDK to show its loading view, and the raw result string is posted to mHandler
        // as a SDK_ALIPAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(sign, true);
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

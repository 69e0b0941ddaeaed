/*
 * The payment counterpart of the WeChat sign-in callback. Any answer the SDK hands to onResp is
 * broadcast in-process as "weixinpay" with its raw errCode, and the activity then finishes.
 */
package com.ralneno.freshcrab.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralneno.freshcrab.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调：支付结果以 "weixinpay" 广播（code，0 为成功）交给确认订单页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on, and the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode is passed unchanged: 0 (ERR_OK) is success, and any other value is left to the
        // receiver.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("weixinpay").putExtra("code", resp.errCode));
        finish();
    }
}

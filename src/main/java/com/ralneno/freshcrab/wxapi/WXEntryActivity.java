/*
 * Receives WeChat SDK callbacks. Each intent that starts or reaches the activity goes to
 * App.iwxapi.handleIntent, which calls onReq or onResp, and every callback finishes the activity.
 * Only sign-in answers are passed on, through LocalBroadcastManager, so only receivers inside this
 * process get the code.
 */
package com.ralneno.freshcrab.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralneno.freshcrab.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：授权登录的结果以 "weixinlogin" 广播（success、code）交给等待它的界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat intent.
        setIntent(intent);
        App.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // success is true only for ERR_OK, and code is sent as given even when success is
            // false.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("weixinlogin")
                    .putExtra("success", resp.errCode == BaseResp.ErrCode.ERR_OK)
                    .putExtra("code", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}

/*
 * Sets up the application at start: registers the WeChat API under WX_APP_ID, starts OkGo, builds
 * LoadSir's page states, and starts JPush and RongIM. If a user id is stored, it reconnects RongIM
 * with the stored token.
 */
package com.ralneno.freshcrab;

import android.app.Application;
import android.text.TextUtils;

import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.callback.EmptyCallback;
import com.ralneno.crabsale.callback.ErrorCallback;
import com.ralneno.crabsale.callback.LoadingCallback;
import com.ralneno.freshcrab.util.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 应用入口：初始化微信、网络请求、加载状态页、推送和融云；已登录时用保存的融云 token 重新连接
 */
public class App extends Application {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Shared with screens that start WeChat login, such as LoginActivity.
     */
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        OkGo.init(this);
        // Loading is the default state, so every page registered with LoadSir opens in loading
        // until its code switches it, as the showSuccess calls in the activities do.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        JPushInterface.init(this);
        RongIM.init(this);
        // A non-empty stored uid counts as logged in. Logout clears the file, so no reconnect
        // happens after it.
        String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        if (!TextUtils.isEmpty(uid)) {
            // The token comes from the same preferences. All three callbacks are empty, so a
            // failed connect passes silently.
            RongIM.connect((String) SPUserInfoUtil.get(this, UserInfo.RONGYUN, ""), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }
}

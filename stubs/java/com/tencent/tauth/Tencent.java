// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent). There is no QQ app or QQ sign-in
// service here, so login() answers IUiListener.onCancel() on the main thread and no result ever
// comes back through onActivityResultData/handleResultData. The openid and access token the app
// sets are kept on the instance. Only the members the app uses are here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Starts QQ sign-in; with no QQ app installed it is cancelled at once (onCancel, main thread).
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Nothing to hand back: no QQ screen was ever started. Always false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Nothing to hand back: no QQ screen was ever started.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}

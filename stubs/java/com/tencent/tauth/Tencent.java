// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), a sign-in service that is not rebuilt
// here. login() asks for QQ's sign-in as the SDK does: it starts an intent of this stand-in's own
// action, ACTION_LOGIN, for result 11101; nothing in this project answers it, and on a device
// without any answer the listener gets onError. The result QQ would hand back to the activity
// (onActivityResult(11101, RESULT_OK, data)) is read by onActivityResultData/handleResultData:
// the extras "openid", "access_token" and "expires_in" go to IUiListener.onComplete as a
// JSONObject; a result without an openid, or a cancelled one, goes to onCancel. The openid and
// access token the app sets are kept on the instance. Only the members the app uses are here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String ACTION_LOGIN = "com.tencent.tauth.standin.LOGIN";
    public static final int REQUEST_LOGIN = 11101;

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

    /** Starts QQ's sign-in for result REQUEST_LOGIN; its answer comes back through onActivityResult. */
    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("appid", appId).putExtra("scope", scope), REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ sign-in is not available", e.getMessage()));
        }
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

    /** Hands a sign-in result to the listener; false when the result is not QQ's sign-in. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            handleResultData(data, listener);
        } else {
            listener.onCancel();
        }
        return true;
    }

    /** The signed-in account from QQ's result: onComplete with openid and token, else onCancel. */
    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null || data.getStringExtra("openid") == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("openid", data.getStringExtra("openid"))
                    .put("access_token", data.getStringExtra("access_token"))
                    .put("expires_in", data.getStringExtra("expires_in")));
        } catch (JSONException e) {
            listener.onError(new UiError(-2, "bad sign-in result", e.getMessage()));
        }
    }
}

package com.ralneno.freshcrab.http;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Routes a reply by its code: RESULT_CODE_SUCCESS gives onSuccessInfo the whole body, any other
 * code gives onSuccessError the whole body; a failed connection, an HTTP error or a body that is
 * not JSON goes to onError, which tells the user the server could not be reached.
 */
public abstract class BaseCallback extends StringCallback {

    private Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
        int code;
        try {
            // A missing "code" key, a non-numeric code or a body that is not a JSON object throws
            // JSONException. getInt also accepts a code sent as numeric text.
            code = new JSONObject(json).getInt("code");
        } catch (JSONException e) {
            onError(call, response, e);
            return;
        }
        if (code == CrabHttpClient.RESULT_CODE_SUCCESS) {
            onSuccessInfo(json);
        } else {
            onSuccessError(json);
        }
    }

    public abstract void onSuccessInfo(String json);

    /**
     * Does nothing by default. A non-success reply is dropped silently unless a subclass overrides
     * this.
     */
    public void onSuccessError(String json) {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        LogUtil.e("BaseCallback", String.valueOf(e));
        ToastUtil.contantShow(context, CrabHttpClient.ERROR_MSG);
    }
}

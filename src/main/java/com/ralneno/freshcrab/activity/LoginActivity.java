/*
 * Phone-number login screen. A valid number is sent AES-encrypted to request a code, then
 * RegisterActivity opens with the number. A WeChat or QQ login first trades its result for an
 * openid through getOpenId, which stores the login type and openid and fills in a bound phone.
 * getCode then passes those along, so the third-party account is bound when the phone login
 * completes.
 */
package com.ralneno.freshcrab.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CodeBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.AESUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：输入手机号获取验证码，再到 RegisterActivity 输入验证码；微信、QQ 授权后换得 openid，
 * 随手机号登录一起绑定
 */
public class LoginActivity extends BaseActivity {

    /**
     * The phone field is read by getCode and filled by getOpenId.
     */
    private EditText etPhone;
    private Tencent mTencent;
    /**
     * Kept so onActivityResult can pass the QQ result back to the same listener that started the
     * login.
     */
    private BaseUiListener loginListener;
    /** 第三方登录的类型（"1" QQ、"2" 微信）与 openid，手机号登录时为空 */
    private String type = "", openId = "";

    /**
     * The WeChat result arrives as a local "weixinlogin" broadcast with a success flag and a code.
     * Only a successful one is traded for an openid, under type "2".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("success", false)) {
                getOpenId(intent.getStringExtra("code"), "2");
            }
        }
    };

    @Override
    protected int getMainView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Recolors the shared header from BaseActivity for this screen.
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("登录");
        // Leaves the default loading state so the form is shown.
        showSuccess();
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.txt_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        findViewById(R.id.txt_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendAuth.Req req = new SendAuth.Req();
                // userinfo scope and the state string go with the auth request. The result comes
                // back through the broadcast above.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_petfood";
                App.iwxapi.sendReq(req);
            }
        });
        findViewById(R.id.txt_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is made for each tap and kept in loginListener for
                // onActivityResult.
                loginListener = new BaseUiListener();
                mTencent.login(LoginActivity.this, "all", loginListener);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinlogin");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                // QQ's response JSON already holds the openid. It is sent to the server as the
                // code with type "1".
                getOpenId(((JSONObject) response).getString("openid"), "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: request code of the QQ login
        if (requestCode == 11101) {
            // The QQ SDK handles the result and calls back into loginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    /**
     * 用微信的 code（或 QQ 的 openid）换得 openid；已绑定的账号带回手机号
     */
    private void getOpenId(String code, final String flag) {
        // For WeChat the code is the authorization code from the broadcast; for QQ it is the
        // openid.
        CrabHttpClient.getInstance().getopenid(this, code, flag, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    // type and openId change only on success, so a failed attempt keeps any
                    // earlier values.
                    type = flag;
                    openId = data.getString("openid");
                    // optString gives "" when the account has no bound phone, and the typed number
                    // is then left as is.
                    String staffPhone = data.optString("staffPhone");
                    if (!TextUtils.isEmpty(staffPhone)) {
                        etPhone.setText(staffPhone);
                    }
                    ToastUtil.contantShow(LoginActivity.this, "授权成功，请验证手机号");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Network failure shows a generic message.
                ToastUtil.contantShow(LoginActivity.this, "网络开小差，请稍后重试");
            }

            @Override
            public void onSuccessError(String json) {
                try {
                    // A server-side error shows the server's own message text.
                    ToastUtil.contantShow(LoginActivity.this, new JSONObject(json).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCode() {
        // Trimmed first, so surrounding spaces don't fail the checks below.
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.contantShow(this, "请输入手机号");
        } else if (!phone.matches("^1\\d{10}$")) {
            ToastUtil.contantShow(this, "请输入正确的手机号");
        } else {
            // The phone is sent AES-encrypted, as RegisterActivity sends it when it asks again.
            CrabHttpClient.getInstance().sendCode(this, AESUtils.aesEncrypt(phone, "YOUR-AES-KEY-16B"), new CrabHttpClient.CrabHttpCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    // The phone goes on in plain text, while the openid travels under the key
                    // "code", empty for plain phone login.
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class)
                            .putExtra("phone", phone).putExtra("type", type).putExtra("code", openId);
                    // The review account gets its code in the reply, and RegisterActivity shows it.
                    if (phone.equals("13000000000")) {
                        intent.putExtra("msgcode", JsonUtil.getProjects(json, CodeBean.class).getData().get(0).getCodeValue());
                    }
                    ActivityManager.getInstance().startActivity(LoginActivity.this, intent);
                    // Finishing here drops the login screen from the back stack once the code
                    // screen opens.
                    finish();
                }

                @Override
                public void onFailed(String errorMsg) {
                    ToastUtil.contantShow(LoginActivity.this, "网络开小差，验证码发送失败");
                }

                @Override
                public void onSuccessError(String json) {
                    // Any server-side error gets the same message; the server's text is not shown
                    // here.
                    ToastUtil.contantShow(LoginActivity.this, "验证码发送失败，请稍后再试");
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void doBackAndWhat() {
        // Back from the header just closes the screen.
        finish();
    }

    @Override
    public void doRetry() {

    }
}

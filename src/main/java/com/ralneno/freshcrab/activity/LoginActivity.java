package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CodeBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.AESUtils;

/**
 * 登录：输入手机号获取验证码，再到 RegisterActivity 输入验证码
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;

    @Override
    protected int getMainView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("登录");
        showSuccess();
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.txt_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
    }

    private void getCode() {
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
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class)
                            .putExtra("phone", phone).putExtra("type", "").putExtra("code", "");
                    // The review account gets its code in the reply, and RegisterActivity shows it.
                    if (phone.equals("13000000000")) {
                        intent.putExtra("msgcode", JsonUtil.getProjects(json, CodeBean.class).getData().get(0).getCodeValue());
                    }
                    ActivityManager.getInstance().startActivity(LoginActivity.this, intent);
                    finish();
                }

                @Override
                public void onFailed(String errorMsg) {
                    ToastUtil.contantShow(LoginActivity.this, "网络开小差，验证码发送失败");
                }

                @Override
                public void onSuccessError(String json) {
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
        finish();
    }

    @Override
    public void doRetry() {

    }
}

/*
 * Lets a signed-in user link or unlink QQ and WeChat accounts on their profile. The uid and token
 * are read from stored user info when the screen opens, and every server call uses them. Each
 * status label shows whether that account is linked, and a row click reads the label text to
 * choose between starting a login and asking to unlink. A QQ login comes back through
 * onActivityResult and a WeChat code through a local broadcast; both end in bind, which calls
 * updateopenid. Unlinking calls clearopenid and then clears the stored value.
 */
package com.ralneno.freshcrab.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号
 */
public class BindActivity extends BaseActivity {
    @Bind(R.id.txt_bind_phone)
    TextView txtBindPhone;
    @Bind(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @Bind(R.id.txt_bind_wechat)
    TextView txtBindWechat;
    @Bind(R.id.rl_bind_wechat)
    RelativeLayout rlBindWechat;
    @Bind(R.id.txt_bind_qq)
    TextView txtBindQq;
    @Bind(R.id.rl_bind_qq)
    RelativeLayout rlBindQq;
    /**
     * Loaded once in initView and passed to both updateopenid and clearopenid.
     */
    private String uid, token;
    private CommonTipsDialog commonTipsDialog;

    /**
     * Reacts to local "weixinlogin" broadcasts. When the "success" extra is missing it reads as
     * false and the broadcast is ignored; otherwise the "code" extra is bound with type "2".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                String code = intent.getStringExtra("code");
                bind("2", code);
            }
        }
    };

    @Override
    protected int getMainView() {
        return R.layout.activity_bind;
    }

    private Tencent mTencent;

    @Override
    protected void initView() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("绑定账号");
        showSuccess();
        // Missing entries default to an empty string, and an empty value counts as not linked
        // below.
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        String phone = (String) SPUserInfoUtil.get(this, UserInfo.Phone, "");
        String qq = (String) SPUserInfoUtil.get(this, UserInfo.BINDQQ, "");
        String wx = (String) SPUserInfoUtil.get(this, UserInfo.BINDWECHAT, "");

        // The label text also serves as state: onViewClicked compares it with the linked text to
        // decide between binding and unbinding, so any text change has to be matched there.
        if (TextUtils.isEmpty(phone)) {
            txtBindPhone.setText("去绑定");
        } else {
            txtBindPhone.setText(phone);
        }
        if (TextUtils.isEmpty(qq)) {
            txtBindQq.setText("去绑定");
        } else {
            txtBindQq.setText("已绑定");
        }
        if (TextUtils.isEmpty(wx)) {
            txtBindWechat.setText("去绑定");
        } else {
            txtBindWechat.setText("已绑定");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinlogin");
        // This registration is undone in onDestroy, so the receiver only acts while the screen
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (commonTipsDialog != null) {
            commonTipsDialog.cancel();
            commonTipsDialog = null;
        }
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

    @OnClick({R.id.rl_bind_qq, R.id.rl_bind_wechat, R.id.rl_bind_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_qq:
                if (txtBindQq.getText().toString().equals("已绑定")) {
                    showTip(1);
                } else {
                    // The listener is kept in a field because onActivityResult hands the same
                    // instance to the Tencent result helpers.
                    loginListener = new BaseUiListener();
                    mTencent.login(this, "all", loginListener);
                }
                break;
            case R.id.rl_bind_wechat:
                if (txtBindWechat.getText().toString().equals("已绑定")) {
                    showTip(2);
                } else {
                    // The request is sent through the shared API held on App. The receiver above
                    // performs the bind when a "weixinlogin" broadcast with a code arrives.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_petfood";
                    App.iwxapi.sendReq(req);
                }
                break;
            case R.id.rl_bind_phone:
                break;
        }
    }

    private BaseUiListener loginListener;

    /**
     * type is 1 for QQ and 2 for WeChat, the same codes unBind and the server call use. unBind
     * only runs when the user confirms, and the dialog closes either way.
     */
    private void showTip(final int type) {
        commonTipsDialog = new CommonTipsDialog(this, R.style.dialog, "确认解除绑定？", new CommonTipsDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    unBind(type);
                }
                dialog.dismiss();
            }
        }, Gravity.CENTER);
        commonTipsDialog.setNegativeButton("取消").setPositiveButton("确定").show();
    }

    private void unBind(final int type) {
        // type is sent as the string "1" or "2". On success, any type other than 1 is handled as
        // WeChat.
        CrabHttpClient.getInstance().clearopenid(BindActivity.this, uid, token, type + "", new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                // Clearing the stored value makes the next visit show the row as unlinked,
                // matching the label reset here.
                if (type == 1) {
                    txtBindQq.setText("去绑定");
                    SPUserInfoUtil.put(BindActivity.this, UserInfo.BINDQQ, "");
                } else {
                    txtBindWechat.setText("去绑定");
                    SPUserInfoUtil.put(BindActivity.this, UserInfo.BINDWECHAT, "");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(BindActivity.this, "网络开小差，请稍后再试");
            }

            // The error payload is treated as a JSON string with a "message" field. If it has no
            // such field, the JSONException is only printed and no toast appears.
            @Override
            public void onSuccessError(Object json) {
                try {
                    JSONObject jo = new JSONObject((String) json);
                    String message = jo.getString("message");
                    ToastUtil.contantShow(BindActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject and must hold "openid", "access_token" and
            // "expires_in". If any of them is missing, the exception is printed and nothing is
            // stored on mTencent.
            JSONObject jo = (JSONObject) response;
            LogUtil.e("COMPLETE:", jo.toString());
            try {
                String openID = jo.getString("openid");
                String accessToken = jo.getString("access_token");
                String expires = jo.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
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
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            // Feeds the login result to the listener so mTencent has the openid before it is read
            // two lines below and sent as a QQ bind.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            Tencent.handleResultData(data, loginListener);
            String openId = mTencent.getOpenId();
            bind("1", openId);
        }
    }

    /**
     * bindType "2" stores the value under the WeChat key and any other type under the QQ key. For
     * QQ, code is the openid from onActivityResult. Only a successful server reply updates the
     * stored value and the label.
     */
    private void bind(final String bindType, final String code) {
        CrabHttpClient.getInstance().updateopenid(this, uid, token, bindType, code, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                if (bindType.equals("2")) {
                    SPUserInfoUtil.put(BindActivity.this, UserInfo.BINDWECHAT, code);
                    txtBindWechat.setText("已绑定");
                } else {
                    SPUserInfoUtil.put(BindActivity.this, UserInfo.BINDQQ, code);
                    txtBindQq.setText("已绑定");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(BindActivity.this, "网络开小差，请稍后重试");
            }

            @Override
            public void onSuccessError(Object json) {
                try {
                    JSONObject jo = new JSONObject((String) json);
                    String message = jo.getString("message");
                    ToastUtil.contantShow(BindActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

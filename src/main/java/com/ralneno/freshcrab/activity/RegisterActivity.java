/*
 * Runs the code-verification login step. The phone, a code and a type arrive as intent extras, the
 * user types the received code into a code-input view, and the login button sends the
 * AES-encrypted phone with that code to the server. A successful login leads to a staff-info
 * request; its success saves the profile, connects to RongCloud IM with a stored token and opens
 * MainActivity. Alongside this, the staff id from login is set as the JPush alias through a
 * Handler message, with a resend on one error code. The code button asks for a new code and
 * restarts a 60-second countdown.
 */
package com.ralneno.freshcrab.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.Utils.KeyBoardUtil;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.TimeCountUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CodeBean;
import com.ralneno.freshcrab.bean.LoginBean;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.AESUtils;
import com.ralneno.freshcrab.util.SavePersonalInfoUtil;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.view.CodeInputView;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {


    @Bind(R.id.btn_auth_code)
    TextView btnAuthCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.input_code)
    CodeInputView inputCode;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    /**
     * phone, type and otherCode are read from the intent in initView and reused by every resend
     * and login request; code is set only when the code view reports completion.
     */
    private String phone;
    private String type;
    private String otherCode;
    private String code;
    /**
     * Set from the login response and read again by the alias callback when it resends.
     */
    private int staffId;
    private static final int MSG_SET_ALIAS = 1001;
    private CommonTipsDialog commonTipsDialog;

    @Override
    protected int getMainView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // The inherited top bar is hidden; this layout has its own back icon bound as ivBack.
        rlTop.setVisibility(View.GONE);
        phone = getIntent().getStringExtra("phone");
        otherCode = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        txtPhone.setText("验证码已发送至 +86 " + phone);
        showSuccess();
        // The countdown starts here with no new request, matching the sent-to text above. It runs
        // 60000 ms in 1000 ms steps, so 60 ticks on btnAuthCode.
        TimeCountUtil timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, btnAuthCode);
        timeCountUtil.start();
        // For this one fixed number a dialog shows the code from the msgcode extra; getCode shows
        // the one from its response instead. The dialog is kept in a field so onDestroy can cancel
        // it.
        if (phone.equals("13000000000")) {
            String msgcode = getIntent().getStringExtra("msgcode");
            commonTipsDialog = new CommonTipsDialog(this, R.style.dialog, "尊敬的审核员，为方便您的审核，您的测试账号的验证码为：" + msgcode
                    , new CommonTipsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            }, Gravity.CENTER);
            commonTipsDialog.setNegativeButton("确定").show();
        }
    }

    @Override
    protected void initListener() {
        // The login button follows the code view: completing it stores the code and enables login,
        // and any edit that makes it incomplete disables login again.
        inputCode.setOnCompleteListener(new CodeInputView.Listener() {

            @Override
            public void onComplete(String content) {
                code = content;
                btnLogin.setEnabled(true);
                KeyBoardUtil.hideKeyBoard(RegisterActivity.this);
            }

            @Override
            public void onUnComplete() {
                btnLogin.setEnabled(false);
            }
        });
    }

    @Override
    protected void getData() {

    }

    /*
     *重新获取验证码并开始倒计时
     */
    private void getCode() {
        // The phone is AES-encrypted with a fixed key string, the same way login encodes it.
        String codePhone = AESUtils.aesEncrypt(phone, "YOUR-AES-KEY-16B");
        CrabHttpClient.getInstance().sendCode(RegisterActivity.this, codePhone, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A new countdown starts only after the server accepts the request; on failure
                // only the toast appears.
                TimeCountUtil timeCountUtil = new TimeCountUtil(RegisterActivity.this, 60000L, 1000L, btnAuthCode);
                timeCountUtil.start();
                if (phone.equals("13000000000")) {
                    CodeBean codeBean = JsonUtil.getProjects(json, CodeBean.class);
                    String codeValue = codeBean.getData().get(0).getCodeValue();
                    commonTipsDialog = new CommonTipsDialog(RegisterActivity.this, R.style.dialog, "尊敬的审核员，为方便您的审核，您的测试账号的验证码为：" + codeValue
                            , new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }, Gravity.CENTER);
                    commonTipsDialog.setNegativeButton("确定").show();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(RegisterActivity.this, "网络开小差，验证码发送失败");
            }

            @Override
            public void onSuccessError(String json) {
            }
        });
    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {

    }

    @OnClick({R.id.iv_back, R.id.btn_auth_code, R.id.btn_login})
    public void onViewClicked(View view) {
        // One handler serves all three bound views and tells them apart by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_auth_code:
                getCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        CrabHttpClient.getInstance().login(RegisterActivity.this, AESUtils.aesEncrypt(phone, "YOUR-AES-KEY-16B"), code, type, otherCode, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LoginBean bean = JsonUtil.getProjects(json, LoginBean.class);
                // Only the first data entry is used. Its staff id is kept in staffId for the alias
                // resend, its token goes to getInfo, and the id as a string becomes the JPush
                // alias.
                LoginBean.DataBean dataBean = bean.getData().get(0);
                staffId = dataBean.getStaffId();
                getInfo(staffId, dataBean.getStaffToken());
                JpushSetAlias(staffId + "");
            }

            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onSuccessError(String json) {
                // A rejected request shows the message field of the JSON body as a toast. If the
                // body is not valid JSON or has no message field, the exception is only printed.
                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.getString("message");
                    ToastUtil.contantShow(RegisterActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getInfo(int staffId, String staffToken) {
        // The staff id and token from login go with this request; only success moves on, and the
        // failure callbacks do nothing.
        CrabHttpClient.getInstance().getstaffinfo(RegisterActivity.this, staffId + "", staffToken, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                /**
                 *处理个人信息
                 */
                SavePersonalInfoUtil.saveInfo(RegisterActivity.this, json);
                /*
                连接融云
                 */
                String rongId = (String) SPUserInfoUtil.get(RegisterActivity.this, UserInfo.RONGYUN, "");
                connect(rongId);

                // MainActivity opens and this screen finishes right after connect is called,
                // without waiting for the connection result.
                ActivityManager.getInstance().startActivity(RegisterActivity.this, MainActivity.class);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onSuccessError(String json) {
            }
        });
    }

    /**
     * rongCloud 建立与融云服务器的连接
     *
     * @param token
     */
    private void connect(String token) {

        // Only a successful connection is logged with its user id; token and other errors are
        // ignored.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(final String userid) {
                LogUtil.d("LoginActivity", "--onSuccess" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     * setAliasAndTags therefore runs there, whether the request comes from login or from the
     * resend in the callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 logs success. Code 6002 logs and posts the alias again at once through
            // JpushSetAlias, using staffId. Any other code is only logged.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    LogUtil.e("alias", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    LogUtil.e("alias", logs);
                    JpushSetAlias(staffId + "");
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    LogUtil.e("alias", logs);
            }
        }
    };

    private void JpushSetAlias(String id) {
        // The alias is packed into a MSG_SET_ALIAS message for mHandler rather than passed to
        // JPush directly.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled so it is not left attached to a finished activity; the null
        // check covers screens where no dialog was created.
        if (commonTipsDialog != null) {
            commonTipsDialog.cancel();
            commonTipsDialog = null;
        }
    }
}

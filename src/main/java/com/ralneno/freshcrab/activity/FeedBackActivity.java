/*
 * Collects a feedback message and a contact phone and sends them with the stored user id, token
 * and account phone. Tapping the submit text runs submit, which rejects an empty message with a
 * toast before any request is made. A successful send shows a thank-you dialog whose button closes
 * both the dialog and the page. Network failures and server errors show a toast instead.
 */
package com.ralneno.freshcrab.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.widgets.CommonTipsDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页
 */

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.txt_submit)
    TextView txtsubmit;
    private CommonTipsDialog commonTipsDialog;

    @Override
    protected int getMainView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("意见反馈");
        showSuccess();
        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // The content is trimmed, so input of only spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.contantShow(this, "请输入内容");
        } else {
            // Login values are read at submit time; linkPhone is what the user typed and phone is
            // the stored account number, and both are sent.
            String uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
            String token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
            String phone = (String) SPUserInfoUtil.get(this, UserInfo.Phone, "");
            String linkPhone = etPhone.getText().toString().trim();
            CrabHttpClient.getInstance().addFeedback(this, uid, token, content, linkPhone, phone, new CrabHttpClient.CrabHttpCallback() {
                @Override
                public void onSuccess(Object json) {
                    // The dialog is kept in a field so that onDestroy can cancel it if the page
                    // goes away while it is showing.
                    commonTipsDialog = new CommonTipsDialog(FeedBackActivity.this, R.style.dialog, "感谢您的建议，我们会及时查看并联系您，祝您生活愉快！", new CommonTipsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            finish();
                        }
                    }, Gravity.CENTER);
                    commonTipsDialog.setNegativeButton("确定").show();
                }

                @Override
                public void onFailed(String errorMsg) {
                    ToastUtil.contantShow(FeedBackActivity.this, "网络开小差，请稍后再试");
                }

                @Override
                public void onSuccessError(Object json) {
                    try {
                        // Expects the error body to be a JSON string with a "message" field;
                        // otherwise the general failure message is shown.
                        JSONObject object = new JSONObject((String) json);
                        String msg = object.getString("message");
                        ToastUtil.contantShow(FeedBackActivity.this, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.contantShow(FeedBackActivity.this, "网络开小差，请稍后再试");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the dialog from outliving the activity's window, and clearing the
        // field drops the reference.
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
}

/*
 * Lets a user give an item identified by the odId extra to another phone number, then pass a link
 * to it on through WeChat or the clipboard. The phone either comes from a sendPhone extra, which
 * locks the field, or is typed in. A click validates it, then either shares at once for a preset
 * phone or first registers the gift with giveFriend using the stored uid and token. The link is
 * built once from odId and is either sent as a WeChat web page or copied.
 */
package com.ralneno.freshcrab.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralneno.crabsale.Utils.KeyBoardUtil;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareToFriendActivity extends BaseActivity {


    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_wechat)
    LinearLayout btnWechat;
    @Bind(R.id.btn_copyurl)
    LinearLayout btnCopyurl;
    @Bind(R.id.img_finish)
    ImageView imgFinish;
    /**
     * Rebuilt from odId in initListener; both share and the clipboard copy use it as is.
     */
    private String shareUrl = "";
    private String shareTitle = "您收到一张好友赠送的蟹乐坊提货券";
    private String name;
    private String odId;
    private String phone;
    private String uid;
    private String token;
    private String sendPhone;

    @Override
    protected int getMainView() {
        return R.layout.activity_share_to_friend;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("赠送好友");
        showSuccess();
        odId = getIntent().getStringExtra("odId");
        name = getIntent().getStringExtra("name");
        sendPhone = getIntent().getStringExtra("sendPhone");
        // For example, odId 42 puts 42 in the path segment before the from=Android query; a
        // missing extra puts the text null there.
        shareUrl = "https://shop.example/collectCoupons/" + odId + "?from=Android";
        uid = (String) SPUserInfoUtil.get(ShareToFriendActivity.this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(ShareToFriendActivity.this, UserInfo.TOKEN, "");
        // A preset recipient fills and disables the field, and onViewClicked then skips the
        // giveFriend request.
        if (sendPhone != null && !TextUtils.isEmpty(sendPhone)) {
            etPhone.setText(sendPhone);
            etPhone.setEnabled(false);
        }
        etPhone.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 11 characters hides the keyboard and shows the finish icon. Typing the
                // 11th digit shows it; deleting one, or typing a 12th, hides it again.
                if (editable.toString().length() == 11) {
                    KeyBoardUtil.hideKeyBoard(ShareToFriendActivity.this);
                    imgFinish.setVisibility(View.VISIBLE);
                } else {
                    imgFinish.setVisibility(View.INVISIBLE);
                }
            }
        });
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

    @OnClick({R.id.btn_wechat, R.id.btn_copyurl})
    public void onViewClicked(View view) {
        // The trimmed text is kept in phone, which giveFriend sends.
        phone = etPhone.getText().toString().trim();
        // The pattern requires 11 digits starting with 13, 14, 15, 16, 17, 18 or 19.
        if (!phone.matches("^1(3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])\\d{8}$")) {
            ToastUtil.contantShow(ShareToFriendActivity.this, "请输入正确的手机号");
        } else {
            switch (view.getId()) {
                case R.id.btn_wechat:
                    // With a preset phone the WeChat share goes out at once and the screen
                    // finishes.
                    if (sendPhone != null && !TextUtils.isEmpty(sendPhone)) {
                        share(false);
                        finish();
                    } else {
                        getShareUrl(0);
                    }
                    break;
                case R.id.btn_copyurl:
                    if (sendPhone != null && !TextUtils.isEmpty(sendPhone)) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(shareUrl);
                        Toast.makeText(ShareToFriendActivity.this, "复制成功，可以发给朋友们啦~", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        getShareUrl(2);
                    }
                    break;
            }
        }
    }

    private void getShareUrl(final int shareType) {
        // The success body is not read and only gates the share, because shareUrl was already
        // built. A shareType of 0 shares to a WeChat chat, 1 to the timeline, and any other value
        // copies the link.
        CrabHttpClient.getInstance().giveFriend(ShareToFriendActivity.this, uid, token, phone, odId, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (shareType == 0) {
                    /*
                    微信分享
                     */
                    share(false);
                } else if (shareType == 1) {
                    /*
                    朋友圈分享
                     */
                    share(true);
                } else {
                    /*
                    链接
                     */
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareUrl);
                    Toast.makeText(ShareToFriendActivity.this, "复制成功，可以发给朋友们啦~", Toast.LENGTH_SHORT).show();
                }
                // The result 825 is set only on this path, not on the preset-phone path.
                setResult(825);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure the screen stays open so the user can tap again.
                ToastUtil.contantShow(ShareToFriendActivity.this, "网络开小差，请稍后再试");
            }

            @Override
            public void onSuccessError(String json) {
                // An error response shows the server's message field; a body that cannot be parsed
                // is only printed.
                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.getString("message");
                    ToastUtil.contantShow(ShareToFriendActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void share(boolean isCircle) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareTitle;
        msg.description = name;
        // The app logo is decoded and JPEG-compressed at quality 100 to become the thumbnail
        // bytes.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "crabshare";
        req.message = msg;
        // isCircle selects the timeline scene; otherwise the page goes to a single chat.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The request goes through the shared App.iwxapi instance, and its boolean result is not
        // checked.
        App.iwxapi.sendReq(req);
    }

}

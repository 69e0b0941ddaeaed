/*
 * Shows a cart screen whose one action opens an online customer-service chat through the RongIM
 * SDK. initView styles the shared top bar from BaseActivity and switches straight to the success
 * state, since getData loads nothing. submitOrDone first checks the current RongIM connection. If
 * it is not connected, it clears the saved user info, logs out of both RongIM clients and starts
 * LoginActivity. Otherwise it gives RongIM the saved user profile and then opens the chat.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import static com.ralneno.freshcrab.util.UserInfo.Name;
import static com.ralneno.freshcrab.util.UserInfo.TOUXIANG;
import static com.ralneno.freshcrab.util.UserInfo.UID;

public class ShopCarActivity extends BaseActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_shopcar;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("购物车");
        // The right-hand top-bar image becomes a message icon; the chat itself is opened from
        // submitOrDone.
        imgFlBtn.setImageResource(R.mipmap.ic_msg);
        // No request is made on this screen, so the content state is set to success at once.
        showSuccess();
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

    @Override
    public void submitOrDone() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
        // Any status value other than 0 counts as a lost login. The saved profile is wiped and
        // both the RongIMClient and RongIM sessions are logged out before LoginActivity starts.
        if (connectionStatus.getValue()!=0){
            ToastUtil.contantShow(this,"用户登录失效,请登录");
            SPUserInfoUtil.clear(this);
            RongIMClient.getInstance().logout();
            RongIM.getInstance().logout();
            Intent intent = new Intent(ShopCarActivity.this, LoginActivity.class);
            startActivity(intent);
        }else {
            // Each profile value falls back to an empty string when absent, and the casts expect a
            // String stored under these keys.
            String touXiang = (String) SPUserInfoUtil.get(this, TOUXIANG, "");
            String name = (String) SPUserInfoUtil.get(this, Name, "");
            String yunUserId = (String) SPUserInfoUtil.get(this, UID, "");
            Uri uri = Uri.parse(touXiang);
            UserInfo currentUserInfo = new UserInfo(yunUserId, name, uri);
            // The current user info is set before the chat opens, so the conversation carries this
            // user's id, name and avatar.
            RongIM.getInstance().setCurrentUserInfo(currentUserInfo);
            RongIM.getInstance().startCustomerServiceChat(ShopCarActivity.this, "YOUR_KEFU_ID", "在线客服", new CSCustomServiceInfo());
        }

    }
}

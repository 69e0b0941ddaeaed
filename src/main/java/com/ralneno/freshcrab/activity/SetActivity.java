/*
 * Settings screen: one row opens account binding, and logout clears stored user data, signs out of
 * RongIM and returns to a fresh MainActivity.
 */
package com.ralneno.freshcrab.activity;

import android.content.Intent;
import android.view.View;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 设置：账号绑定和退出登录
 */
public class SetActivity extends BaseActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        // Same header recoloring as the login screen.
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("设置");
        showSuccess();
        findViewById(R.id.rl_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account binding opens with the shared enter transition.
                ActivityManager.getInstance().startActivity(SetActivity.this, BindActivity.class);
            }
        });
        findViewById(R.id.txt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the preferences removes the uid, so the next launch skips the RongIM
                // reconnect in App.
                SPUserInfoUtil.clear(SetActivity.this);
                // Both the low-level client and the UI kit are logged out.
                RongIMClient.getInstance().logout();
                RongIM.getInstance().logout();
                // MainActivity is built anew, so every tab (the cart too) shows the logged-out state.
                ActivityManager.getInstance().startActivity(SetActivity.this, new Intent(SetActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // The settings screen closes after the new MainActivity is started.
                finish();
            }
        });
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

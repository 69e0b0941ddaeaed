/*
 * Counts down on a code button: each tick disables the button and shows the seconds left, and the
 * finish restores the text the button had when the timer was built.
 */
package com.ralneno.crabsale.Utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private TextView btn;
    private CharSequence text;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
        // The label is captured once here, so later changes to the button text before onFinish are
        // overwritten.
        this.text = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // If the activity is closing, the timer is cancelled and returns. After cancel,
        // CountDownTimer no longer calls onFinish, so the button stays disabled.
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        btn.setEnabled(false);
        // Adding 999 rounds up to whole seconds: 59001 ms shows 60, 59000 ms shows 59.
        btn.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText(text);
    }
}

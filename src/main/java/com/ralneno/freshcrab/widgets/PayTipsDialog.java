/*
 * Dialog that shows the amount and payment method to be paid and reports a tap on its pay button
 * to an OnCloseListener. Views are looked up and filled in onCreate, so the values given to the
 * five-argument constructor appear only once the dialog is first shown.
 */
package com.ralneno.freshcrab.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralneno.freshcrab.R;

public class PayTipsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private OnCloseListener listener;
    private TextView cancelTxt;
    private TextView submitTxt;
    private String money;
    private String payMethod;

    public PayTipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PayTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Only this constructor supplies the amount, method and listener; with the others the listener
     * is null and pay taps do nothing.
     */
    public PayTipsDialog(Context context, int themeResId,String money,String payMethod, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        this.money=money;
        this.payMethod=payMethod;
    }

    protected PayTipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_tips);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {


        submitTxt = (TextView) findViewById(R.id.pay);
        submitTxt.setOnClickListener(this);
        TextView payMoney=(TextView)findViewById(R.id.txt_pay_money);
        TextView payMethod=(TextView)findViewById(R.id.txt_pay_method);
        payMoney.setText("付款金额：¥"+money);
        // The field is read through this because the local TextView named payMethod shadows it.
        payMethod.setText("付款方式："+this.payMethod);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                if (listener != null) {
                    // The dialog does not dismiss itself; it passes itself so the listener can,
                    // and confirm is always true.
                    listener.onClick(this, true);
                }
                break;
        }
    }



    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

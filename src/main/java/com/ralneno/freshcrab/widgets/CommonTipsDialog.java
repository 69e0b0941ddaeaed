package com.ralneno.freshcrab.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralneno.freshcrab.R;

/**
 * A message or a question: the content, an optional title, and one or two buttons. The positive
 * button reports confirm true, the negative one false; with no positive label only the negative
 * button shows.
 */
public class CommonTipsDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String content;
    private int gravity;
    private String title;
    private String positiveName;
    private String negativeName;

    /**
     * The texts are only stored here and put on the views in onStart.
     */
    public CommonTipsDialog(Context context, int themeResId, String content, OnCloseListener listener, int gravity) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        this.gravity = gravity;
    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public CommonTipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonTipsDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonTipsDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tips);
        // Outside taps do not close the dialog. The back key still can, without the listener
        // hearing.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.txt_tips_negative).setOnClickListener(this);
        findViewById(R.id.txt_tips_positive).setOnClickListener(this);
    }

    /**
     * The texts are applied on every show, since callers may set new labels on a dialog they
     * show again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TextView titleTxt = (TextView) findViewById(R.id.txt_tips_title);
        TextView contentTxt = (TextView) findViewById(R.id.txt_tips_content);
        TextView negativeTxt = (TextView) findViewById(R.id.txt_tips_negative);
        TextView positiveTxt = (TextView) findViewById(R.id.txt_tips_positive);
        contentTxt.setText(content);
        // gravity is an android.view.Gravity value, e.g. Gravity.CENTER.
        contentTxt.setGravity(gravity);
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTxt.setText(title);
        // With no negative label the layout's own text stays. The negative button is never hidden.
        if (!TextUtils.isEmpty(negativeName)) {
            negativeTxt.setText(negativeName);
        }
        // An empty or null label hides the positive button, leaving a single-button notice.
        positiveTxt.setVisibility(TextUtils.isEmpty(positiveName) ? View.GONE : View.VISIBLE);
        positiveTxt.setText(positiveName);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The dialog is not dismissed here; the listener receives it to do so. With no
            // listener the buttons do nothing.
            listener.onClick(this, v.getId() == R.id.txt_tips_positive);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

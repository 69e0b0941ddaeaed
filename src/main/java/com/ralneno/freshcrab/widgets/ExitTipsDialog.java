/*
 * Shows the dialog_exit_tips layout with two buttons that share one click handler. The handler
 * reports confirm as true only for the confirm view. The dialog does not dismiss itself, so the
 * listener must dismiss it.
 */
package com.ralneno.freshcrab.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralneno.freshcrab.R;

/**
 * Asks before leaving an unpaid order: leaving reports confirm true, staying false.
 */
public class ExitTipsDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;

    public ExitTipsDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_tips);
        findViewById(R.id.txt_exit_cancel).setOnClickListener(this);
        findViewById(R.id.txt_exit_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With no listener set, both buttons do nothing and the dialog stays open.
            listener.onClick(this, v.getId() == R.id.txt_exit_confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

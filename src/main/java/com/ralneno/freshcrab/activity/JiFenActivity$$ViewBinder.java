/*
 * Connects the activity's txtJifen text view and webJifen web view to the views with ids txt_jifen
 * and web_jifen, each required in the layout, and nulls both on unbind.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

/**
 * Butter Knife 注入框架
 */

public class JiFenActivity$$ViewBinder<T extends JiFenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_jifen, "field 'txtJifen'");
        target.txtJifen = finder.castView(view, R.id.txt_jifen, "field 'txtJifen'");
        view = finder.findRequiredView(source, R.id.web_jifen, "field 'webJifen'");
        target.webJifen = finder.castView(view, R.id.web_jifen, "field 'webJifen'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's hold on both views after unbinding.
        target.txtJifen = null;
        target.webJifen = null;
    }
}

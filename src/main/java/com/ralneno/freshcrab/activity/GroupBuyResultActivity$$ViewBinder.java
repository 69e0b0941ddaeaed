/*
 * Connects the activity's mWebView field to the layout view with id web_detail, failing if that
 * view is missing, and sets the field back to null on unbind so the activity stops holding the
 * view.
 */
package com.ralneno.freshcrab.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.view.MyWebView;

/**
 * Butter Knife 注入框架
 */

public class GroupBuyResultActivity$$ViewBinder<T extends GroupBuyResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_detail, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_detail, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}

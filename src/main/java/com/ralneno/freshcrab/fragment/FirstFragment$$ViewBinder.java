/*
 * Binds FirstFragment's views from its layout and hooks up their clicks. bind looks up each
 * required view by id, stores it in the target's field, and gives both image views debounced
 * listeners that call onViewClicked. unbind clears the same three fields so the fragment stops
 * holding views after teardown.
 */
package com.ralneno.freshcrab.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralneno.freshcrab.R;

public class FirstFragment$$ViewBinder<T extends FirstFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description, which names the field and the method, when
        // the id is absent from the layout, instead of returning null.
        view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onViewClicked'");
        target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not open two screens or start two scans.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
        target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The web view is only stored in its field and gets no click listener.
        view = finder.findRequiredView(source, R.id.web_main, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_main, "field 'mWebView'");
    }

    /**
     * ButterKnife.unbind in the fragment's onDestroyView leads here.
     */
    @Override
    public void unbind(T target) {
        target.imgMsg = null;
        target.imgScan = null;
        target.mWebView = null;
    }
}

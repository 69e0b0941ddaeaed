/*
 * Passes each scroll change to a single listener. A larger top offset means the page moved down
 * and a smaller one means up. The current offset is reported after that in every case.
 */
package com.ralneno.freshcrab.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 商品详情的网页：在 BridgeWebView 之上报告滚动方向和当前滚动高度
 */
public class MyWebView extends BridgeWebView {

    private OnScrollListener listener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        // When t equals oldt (a horizontal-only scroll), no direction is reported, but
        // scrollHeight still receives t.
        if (t > oldt) {
            listener.onScrollDown();
        } else if (t < oldt) {
            listener.onScrollUp();
        }
        listener.scrollHeight(t);
    }

    public interface OnScrollListener {
        void onScrollUp();

        void onScrollDown();

        void scrollHeight(int y);
    }
}

/*
 * A WebView that measures itself to the full height of its content, so a surrounding ScrollView
 * does the scrolling instead of the WebView. All four constructors just pass their arguments to
 * WebView.
 */
package com.ralneno.crabsale.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WebviewForScrollView extends WebView {
    @SuppressLint("NewApi")
    public WebviewForScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WebviewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebviewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebviewForScrollView(Context context) {
        super(context);
    }



    /** 重写这个方法的目的在于，强制Webview可以扩展自身高度，这样才能撑开ScrollView，展示完全的html内容 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) fits in the 30 size bits of a MeasureSpec, whose top
        // two bits hold the mode; AT_MOST lets the page grow to any content height up to that
        // limit.
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}

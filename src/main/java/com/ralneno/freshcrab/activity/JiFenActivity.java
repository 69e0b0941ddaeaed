/*
 * Shows a web page titled as the user service agreement, loaded from the "url" intent extra into
 * webJifen, and switches the screen to its loaded state when the page finishes.
 */
package com.ralneno.freshcrab.activity;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;

public class JiFenActivity extends BaseActivity {
    @Bind(R.id.txt_jifen)
    TextView txtJifen;
    @Bind(R.id.web_jifen)
    WebView webJifen;

    private String url;

    @Override
    protected int getMainView() {
        return R.layout.activity_jifen;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("用户服务协议");

        url = getIntent().getStringExtra("url");

        // From API 21 on, HTTP subresources are blocked on an HTTPS page; older versions lack this
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webJifen.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Setting a WebViewClient keeps link navigation inside this view, and every finished page
        // load, not just the first, calls showSuccess.
        webJifen.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showSuccess();
            }
        });
        webJifen.setWebChromeClient(new WebChromeClient());
        webJifen.loadUrl(url);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }


}

/*
 * Shows the result of a group buy as a web page loaded from the "url" intent extra, and lets that
 * page start sharing. The page calls giveShareInfo through the JavaScript bridge named Android,
 * which stores the title, subtitle and link in fields and opens a share popup on the UI thread.
 * The popup's choice either sends a web-page message through the WeChat SDK, to a chat or to the
 * timeline, or copies the link to the clipboard. Both share and the copy branch read those stored
 * fields, so sharing only has data after the page has called giveShareInfo.
 */
package com.ralneno.freshcrab.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.App;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.view.MyWebView;
import com.ralneno.freshcrab.widgets.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class GroupBuyResultActivity extends BaseActivity {
    @Bind(R.id.web_detail)
    MyWebView mWebView;

    private String shareurl;
    private String sharetitle;
    private String sharesubtitle;
    private SharePopupWindow sharePopupWindow;

    @Override
    protected int getMainView() {
        return R.layout.activity_group_buy_result;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.ic_close);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("拼团结果");
        String url = getIntent().getStringExtra("url");

        // Mixed content modes exist from API 21 on, hence the version check; this setting blocks
        // HTTP subresources on an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The bridge client is built around this same web view; onPageFinished still calls super
        // before switching the screen to its loaded state.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showSuccess();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        // Exposes JsInterface to page scripts as window.Android, which is how giveShareInfo is
        // reached.
        mWebView.addJavascriptInterface(new JsInterface(), "Android");
        mWebView.loadUrl(url);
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

    class JsInterface {
        @JavascriptInterface
        public void giveShareInfo(String title, String subtitle, String url) {
            LogUtil.e(title + subtitle + url);
            sharetitle = title;
            sharesubtitle = subtitle;
            // Removes every occurrence of the exact text "?from=Android", so a/7?from=Android
            // becomes a/7.
            shareurl = url.replace("?from=Android", "");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call builds a fresh popup and the field keeps only the latest one,
                    // which is the one onDestroy dismisses.
                    sharePopupWindow = new SharePopupWindow(GroupBuyResultActivity.this);
                    sharePopupWindow.setListener(new SharePopupWindow.OnConfirmListener() {
                        @Override
                        public void confirm(int position) {
                            // 0: chat, 1: moments, otherwise copy the link
                            if (position == 0) {
                                share(false);
                            } else if (position == 1) {
                                share(true);
                            } else {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(shareurl);
                                Toast.makeText(GroupBuyResultActivity.this, "复制成功，可以发给朋友们啦~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    sharePopupWindow.showAtLocation(txtTitle, Gravity.BOTTOM, 0, 0);
                }
            });
        }
    }

    private void share(boolean isCircle) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareurl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = sharetitle;
        msg.description = sharesubtitle;
        // The thumbnail is always the app logo, re-encoded as JPEG at quality 100 into the byte
        // array the message carries.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos); //设置压缩率和格式
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "crabshare";
        req.message = msg;
        // Timeline posts to moments; session sends to a single chat.
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps it from outliving the activity's window.
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }
}

// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): a WebView that keeps named
// BridgeHandlers for its page. JavaScript is on and a BridgeWebViewClient is set from the start, so
// the bridge works even if a screen never sets its own client (a screen's own client must extend
// BridgeWebViewClient to keep it). Message format: see BridgeWebViewClient.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Registers (or replaces) the handler the page reaches as bridge://name. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    BridgeHandler getHandler(String name) {
        return handlers.get(name);
    }
}

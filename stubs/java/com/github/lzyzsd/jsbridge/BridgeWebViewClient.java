// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): the WebViewClient that carries the
// page's bridge messages to the handlers registered on its BridgeWebView.
//
// Message format (ours):
//   page -> app: the page loads the URL
//       bridge://<handlerName>?callbackId=<id>&data=<URL-encoded UTF-8 data>
//     (e.g. location.href = "bridge://getToken?callbackId=3&data=" + encodeURIComponent(json)).
//     callbackId and data may be absent; a missing data is "". handlerName and both values are
//     URL-decoded with java.net.URLDecoder (UTF-8, so a raw '+' reads as a space; encodeURIComponent
//     output is safe). A trailing '/' after the name is ignored. The URL is swallowed
//     (shouldOverrideUrlLoading returns true) and the handler registered under that name is called
//     with the data; an unknown name is ignored. Any other URL is left to the WebView (false).
//   app -> page: CallBackFunction.onCallBack(answer) makes the view load
//       javascript:bridgeCallback('<callbackId>', "<answer>")
//     where the answer is a double-quoted JavaScript string literal (a null answer is sent as "") and
//     the id a single-quoted one. In both, \ and the enclosing quote are escaped with a backslash,
//     \n \r \t as such, and other characters below U+0020, '%', U+2028 and U+2029 as a backslash,
//     'u' and four lowercase hex digits (so '%' becomes backslash-u0025 and the URL decoding some
//     WebViews apply to javascript: URLs changes nothing).
//     The page must define window.bridgeCallback(id, answer). With no callbackId, onCallBack does
//     nothing.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {

    private static final String SCHEME = "bridge://";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.regionMatches(true, 0, SCHEME, 0, SCHEME.length())) {
            return false;
        }
        String rest = url.substring(SCHEME.length());
        String query = "";
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        if (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        String name = decode(rest);
        String callbackId = null;
        String data = "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            if ("callbackId".equals(key)) {
                callbackId = value;
            } else if ("data".equals(key)) {
                data = value;
            }
        }
        BridgeHandler handler = webView.getHandler(name);
        // An unknown name is dropped; the library would pass it to its default handler.
        if (handler != null) {
            final String id = callbackId;
            handler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String answer) {
                    if (id != null) {
                        webView.loadUrl("javascript:bridgeCallback(" + quote(id, '\'') + ", "
                                + quote(answer == null ? "" : answer, '"') + ")");
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String quote(String s, char quote) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append(quote);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == quote) {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c < 0x20 || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append(quote).toString();
    }
}

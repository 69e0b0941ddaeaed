// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): the answer channel handed to a
// BridgeHandler. See BridgeWebViewClient for how the answer reaches the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

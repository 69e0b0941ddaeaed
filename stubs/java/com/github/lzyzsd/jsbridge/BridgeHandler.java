// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): a native handler the page can call
// by name. See BridgeWebViewClient for the message format.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data: the decoded message data ("" when the page sent none); function: answers the page. */
    void handler(String data, CallBackFunction function);
}

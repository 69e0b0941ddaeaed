// Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener). See Tencent.
package com.tencent.tauth;

public interface IUiListener {

    /** The QQ side answered; response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

// Stand-in for the OkGo 2 HTTP library (com.lzy.okgo): the callback base. convertSuccess runs on
// the network thread; onSuccess and onError on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A failed connection, an HTTP error status or a failed conversion. */
    public void onError(Call call, Response response, Exception e) {
    }
}

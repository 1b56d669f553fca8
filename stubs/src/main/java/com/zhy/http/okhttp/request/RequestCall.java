// Stand-in for the okhttputils library (com.zhy.http.okhttp): written from this app's callers.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * 建好的请求, execute 时交给 OkHttpUtils 的共用客户端
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public <T> void execute(Callback<T> callback) {
        // Callbacks always receive id 0 here. The library passes the id set on the builder.
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}

/*
 * Stand-in for com.zhy:okhttputils (not served by any registry here): the callback of a request.
 * parseNetworkResponse turns the response into the result on OkHttp's thread; the other methods
 * are called on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }

    public void onAfter(int id) {
    }
}

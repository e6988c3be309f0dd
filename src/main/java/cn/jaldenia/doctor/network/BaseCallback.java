/*
 * Retrofit callback that unwraps NetResponse. A successful body calls onSuccess with ResultValue.
 * Any other outcome shows a toast, unless silent, and then calls afterFail.
 */
package cn.jaldenia.doctor.network;

import cn.jaldenia.doctor.utils.toast.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解析 {@link NetResponse}: 成功时回调 onSuccess, 失败时提示服务器的信息并回调 afterFail
 *
 * @param <T> 返回值类型
 */
public abstract class BaseCallback<T> implements Callback<NetResponse<T>> {
    /** 失败时不提示 */
    private final boolean silent;

    public BaseCallback() {
        this(false);
    }

    public BaseCallback(boolean silent) {
        this.silent = silent;
    }

    @Override
    public void onResponse(Call<NetResponse<T>> call, Response<NetResponse<T>> response) {
        NetResponse<T> body = response.body();
        // Retrofit gives a null body for non-2xx replies, so a missing body and IsSuccess false
        // both take the failure path. For example, HTTP 500 shows the fallback text with 500
        // appended.
        if (body != null && body.isSuccess()) {
            // data may be null if the server sends IsSuccess true without a ResultValue.
            onSuccess(body.getResultValue());
            return;
        }
        showError(body != null && body.getMessage() != null ? body.getMessage() : "服务器错误 " + response.code());
        afterFail();
    }

    @Override
    public void onFailure(Call<NetResponse<T>> call, Throwable t) {
        // A cancelled call ends quietly, with no toast and no afterFail.
        if (call != null && call.isCanceled()) {
            return;
        }
        showError("网络连接失败，请稍后重试");
        afterFail();
    }

    private void showError(String message) {
        if (!silent) {
            ToastHelper.INSTANCE.show2(message);
        }
    }

    protected abstract void onSuccess(T data);

    /**
     * Does nothing by default; subclasses override it to react after the message.
     */
    protected void afterFail() {
    }
}

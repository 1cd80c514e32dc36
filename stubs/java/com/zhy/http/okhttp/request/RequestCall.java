// Stand-in for okhttputils (com.zhy.http.okhttp): runs one request on OkHttp's threads and
// delivers every callback on the Android main thread. A status outside 2xx, a failure or an
// exception while parsing goes to onError; a call cancelled by OkHttpUtils.cancelTag delivers
// nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final RuntimeException buildError;
    private final Object tag;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int id = 0;

    public RequestCall(Request request, RuntimeException buildError, Object tag) {
        this.request = request;
        this.buildError = buildError;
        this.tag = tag;
    }

    public <T> void execute(final Callback<T> callback) {
        if (request == null) {
            // no valid url: onError gets a call that is never run (callers take a non-null Call)
            Call never = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url("http://localhost/").tag(tag).build());
            fail(never, buildError, callback);
            return;
        }
        main.post(() -> callback.onBefore(request, id));
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) return;
                    if (!r.isSuccessful()) {
                        fail(call, new IOException("request failed, response code " + r.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(r, id);
                    main.post(() -> {
                        if (call.isCanceled()) return;
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e, callback);
                }
            }
        });
    }

    private void fail(Call call, Exception e, Callback<?> callback) {
        main.post(() -> {
            if (call.isCanceled()) return;
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}

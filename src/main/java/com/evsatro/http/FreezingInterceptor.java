/*
 * When a reply carries code 403, the server message (or a fixed fallback text when it is missing
 * or empty) is shown as a toast and CommonUtils.logout ends the session; the reply still goes back
 * to the caller unchanged.
 */
package com.evsatro.http;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.util.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Code 403 (account frozen): the message is shown and the session ends. The response goes on
 * unchanged.
 */
public class FreezingInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The request runs first, because the check can only read the reply.
        Response response = chain.proceed(chain.request());
        JSONObject body = ResponseBodies.peek(response);
        if (ResponseBodies.code(body) == 403) {
            // The interceptor runs on whatever thread made the call, and a toast needs a looper
            // thread, so the work is posted to the main thread.
            ResponseBodies.onMain(() -> {
                String message = body.getString("message");
                CommonUtils.toast(message == null || message.isEmpty() ? "账号已被冻结" : message);
                CommonUtils.logout();
            });
        }
        return response;
    }
}

package com.evsatro.http;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.util.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Code 410 (logged out by the server, e.g. removed from the team): the message is shown, the
 * session cleared and the login screen opened. The response goes on unchanged.
 */
public class LogoutInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        JSONObject body = ResponseBodies.peek(response);
        if (ResponseBodies.code(body) == 410) {
            ResponseBodies.onMain(() -> {
                CommonUtils.toast(body.getString("message"));
                CommonUtils.logout();
            });
        }
        return response;
    }
}

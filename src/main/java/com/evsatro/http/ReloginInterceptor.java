package com.evsatro.http;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.application.RunFastApplication;
import com.evsatro.util.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Code 401 (token missing or expired): the session is cleared and the login screen opened, once
 * while the login screen is not already up. The response goes on unchanged.
 */
public class ReloginInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        JSONObject body = ResponseBodies.peek(response);
        if (ResponseBodies.code(body) == 401) {
            ResponseBodies.onMain(() -> {
                if (RunFastApplication.isShowReLoginPop()) return;
                RunFastApplication.setShowReLoginPop(true);
                CommonUtils.toast(body.getString("message"));
                CommonUtils.logout();
            });
        }
        return response;
    }
}

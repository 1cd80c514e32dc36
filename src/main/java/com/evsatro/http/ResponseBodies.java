package com.evsatro.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;

/**
 * What the session interceptors share: a peek at the reply body (the body itself stays unread
 * for the caller) and a way onto the main thread.
 */
final class ResponseBodies {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ResponseBodies() {
    }

    /** The reply body as JSON, or null when it is not a JSON object. */
    static JSONObject peek(Response response) {
        try {
            return JSON.parseObject(response.peekBody(1024 * 1024).string());
        } catch (Exception e) {
            return null;
        }
    }

    static int code(JSONObject body) {
        return body == null ? 0 : body.getIntValue("code");
    }

    static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}

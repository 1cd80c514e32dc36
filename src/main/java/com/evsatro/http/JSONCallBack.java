package com.evsatro.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * okhttputils callback whose result is the reply body parsed with fastjson: null when the body is
 * not a JSON object.
 */
public abstract class JSONCallBack extends Callback<JSONObject> {
    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        try {
            return JSON.parseObject(body);
        } catch (Exception e) {
            return null;
        }
    }
}

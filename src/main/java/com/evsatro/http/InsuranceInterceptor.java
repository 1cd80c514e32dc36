/*
 * On a reply with code 402, the pay_url found under data is handed to InsuranceWebActivity, which
 * is started from the main thread. The reply itself still goes back to the caller unchanged.
 */
package com.evsatro.http;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.activity.web.InsuranceWebActivity;
import com.evsatro.util.CommonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Code 402 (insurance needed): the insurance page is opened on data.pay_url (extra "url"). The
 * response goes on unchanged.
 */
public class InsuranceInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        JSONObject body = ResponseBodies.peek(response);
        if (ResponseBodies.code(body) == 402) {
            // When data is missing, payUrl stays null and the page is still opened, with a null
            // "url" extra.
            JSONObject data = body.getJSONObject("data");
            // payUrl is read here on the calling thread, so the posted task only needs the final
            // string.
            String payUrl = data == null ? null : data.getString("pay_url");
            ResponseBodies.onMain(() -> {
                Context context = CommonUtils.getContext();
                Intent intent = new Intent(context, InsuranceWebActivity.class);
                intent.putExtra("url", payUrl);
                // Lets startActivity work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }
        return response;
    }
}

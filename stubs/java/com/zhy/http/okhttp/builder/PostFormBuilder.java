// Stand-in for okhttputils (com.zhy.http.okhttp): a POST request, params sent as a form body.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    Request makeRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) form.add(p.getKey(), p.getValue());
        }
        return base(url).post(form.build()).build();
    }
}

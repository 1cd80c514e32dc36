// Stand-in for okhttputils (com.zhy.http.okhttp): a GET request, params sent as the query.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    Request makeRequest() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) u.addQueryParameter(p.getKey(), p.getValue());
        }
        return base(u.build().toString()).get().build();
    }
}

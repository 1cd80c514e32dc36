// Stand-in for okhttputils (com.zhy.http.okhttp): the chained request settings shared by
// GetBuilder and PostFormBuilder; build() gives a RequestCall.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) this.headers.putAll(headers);
        return self();
    }

    public T params(Map<String, String> params) {
        this.params.clear();
        if (params != null) this.params.putAll(params);
        return self();
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** The request with url, headers and tag set; the subclass adds the params. */
    abstract Request makeRequest();

    Request.Builder base(String url) {
        Request.Builder b = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) b.header(h.getKey(), h.getValue());
        }
        return b;
    }

    public RequestCall build() {
        try {
            return new RequestCall(makeRequest(), null, tag);
        } catch (RuntimeException e) {
            // a bad or missing url: reported to the callback's onError by execute()
            return new RequestCall(null, e, tag);
        }
    }
}

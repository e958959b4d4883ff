// Replacement for the okhttputils library: GET request; params are appended to the query (Uri encoding, null -> "null").
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * A null url throws only at execute, when the request factory runs, whereas the library already
 * throws in build().
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        final String fullUrl = withQuery();
        final Object tag = this.tag;
        final Map<String, String> headers = this.headers;
        return new RequestCall(id, new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return RequestCall.requestBuilder(fullUrl, tag, headers).get().build();
            }
        });
    }

    private String withQuery() {
        if (url == null || params.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}

// Replacement for the okhttputils library: POST of a url-encoded form (okhttp FormBody; a null value throws at execute).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Sends form fields only, without the library's addFile multipart branch; a null url throws at
 * execute, not in build() as in the library.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        final String url = this.url;
        final Object tag = this.tag;
        final Map<String, String> headers = this.headers;
        final Map<String, String> form = new LinkedHashMap<>(params);
        return new RequestCall(id, new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
                return RequestCall.requestBuilder(url, tag, headers).post(body.build()).build();
            }
        });
    }
}

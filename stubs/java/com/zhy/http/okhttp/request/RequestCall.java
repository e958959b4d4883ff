// Replacement for the okhttputils library: runs a built request on the client and delivers the Callback on the main looper.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has none of the library's timeout setters (readTimeOut, writeTimeOut, connTimeOut) and no
 * synchronous execute(); each execute(Callback) builds a fresh Request from the factory.
 */
public class RequestCall {
    public interface RequestFactory {
        Request create();
    }

    private final int id;
    private final RequestFactory factory;
    private Call call;

    public RequestCall(int id, RequestFactory factory) {
        this.id = id;
        this.factory = factory;
    }

    public static Request.Builder requestBuilder(String url, Object tag, Map<String, String> headers) {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.addHeader(e.getKey(), e.getValue());
        return builder;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(Callback callback) {
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // The request body is not wrapped for progress, so inProgress is never called, whereas the
        // library reports upload progress of form posts through it.
        Request request = factory.create();
        cb.onBefore(request, id);
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(utils, cb, c, e);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(utils, cb, c, new IOException("Canceled!"));
                    } else if (!cb.validateReponse(response, id)) {
                        fail(utils, cb, c, new IOException("request failed, response's code is: " + response.code()));
                    } else {
                        final Object result = cb.parseNetworkResponse(response, id);
                        utils.execute(new Runnable() {
                            @Override
                            public void run() {
                                cb.onResponse(result, id);
                                cb.onAfter(id);
                            }
                        });
                    }
                } catch (Exception e) {
                    fail(utils, cb, c, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void fail(OkHttpUtils utils, final Callback<?> cb, final Call c, final Exception e) {
        utils.execute(new Runnable() {
            @Override
            public void run() {
                cb.onError(c, e, id);
                cb.onAfter(id);
            }
        });
    }
}

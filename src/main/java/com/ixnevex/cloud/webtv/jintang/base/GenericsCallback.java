/*
 * A callback base for OkHttpUtils requests that reads the reply body and parses it with the given
 * serializer.
 */
package com.ixnevex.cloud.webtv.jintang.base;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/** Parses the body into the type argument of the (anonymous) subclass. */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final JsonGenericsSerializator mSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        // Reads T from the subclass's generic superclass, so this works only when the subclass
        // fixes T, as new GenericsCallback<BaseBean>(...){} does.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A String target returns the raw body without parsing it.
        if (type == String.class) {
            return (T) body;
        }
        return mSerializator.transform(body, type);
    }
}

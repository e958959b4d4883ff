package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;

/** Envelope {code, message, data}; each Json* class fixes the data type. */
public class JsonData<T> extends BaseBean {
    private T data;

    public T getData() {
        return data;
    }
}

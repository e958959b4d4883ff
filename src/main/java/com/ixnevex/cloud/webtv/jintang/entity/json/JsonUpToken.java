package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.UpTokenBean;

/**
 * Fixes the envelope's data type to an upload token and prefix.
 */
public class JsonUpToken extends JsonData<UpTokenBean> {
}

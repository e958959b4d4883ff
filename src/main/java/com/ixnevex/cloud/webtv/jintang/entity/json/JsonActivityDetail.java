/*
 * Fixes the envelope's data type to one campaign's details.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.ActivityDetailBean;

public class JsonActivityDetail extends JsonData<ActivityDetailBean> {
}

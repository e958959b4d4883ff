/*
 * Fixes the envelope's data type to one user's circle page.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleUCenterBean;

public class JsonCircleUCenter extends JsonData<CircleUCenterBean> {
}

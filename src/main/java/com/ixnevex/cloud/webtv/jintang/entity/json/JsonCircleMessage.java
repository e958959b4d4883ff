/*
 * Fixes the envelope's data type to the new-message flag bean.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleMessageBean;

public class JsonCircleMessage extends JsonData<CircleMessageBean> {
}

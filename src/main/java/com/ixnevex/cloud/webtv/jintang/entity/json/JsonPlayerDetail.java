/*
 * Fixes the envelope's data type to one campaign player's details.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.PlayerVOBean;

public class JsonPlayerDetail extends JsonData<PlayerVOBean> {
}

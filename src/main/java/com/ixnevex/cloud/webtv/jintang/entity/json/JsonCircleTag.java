/*
 * Fixes the envelope's data type to a single circle tag.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

public class JsonCircleTag extends JsonData<CircleHomeBean.TagList> {
}

/*
 * Fixes the envelope's data type to a list of post comments.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class JsonCirclePost extends JsonData<List<CircleHomeBean.PostList>> {
}

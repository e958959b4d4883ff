/*
 * Fixes the envelope's data type to a list of circle posts.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class JsonCircleHome extends JsonData<List<CircleHomeBean>> {
}

/*
 * Fixes the envelope's data type to a list of campaign players.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.ActivityPlayerBean;

import java.util.List;

public class JsonActivityPlayer extends JsonData<List<ActivityPlayerBean>> {
}

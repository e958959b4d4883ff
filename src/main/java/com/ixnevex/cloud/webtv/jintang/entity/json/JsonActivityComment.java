/*
 * Fixes the envelope's data type to a list of campaign comments.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.ActivityCommentBean;

import java.util.List;

public class JsonActivityComment extends JsonData<List<ActivityCommentBean>> {
}

/*
 * Fixes the envelope's data type to a list of circle notices.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.CircleNoticeBean;

import java.util.List;

public class JsonCircleNotice extends JsonData<List<CircleNoticeBean>> {
}

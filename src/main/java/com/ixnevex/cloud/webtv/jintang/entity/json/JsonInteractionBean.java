/*
 * Fixes the envelope's data type to a list of interaction messages.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.InteractionMessageBean;

import java.util.List;

public class JsonInteractionBean extends JsonData<List<InteractionMessageBean>> {
}

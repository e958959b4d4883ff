/*
 * Fixes the envelope's data type to one chat user's profile.
 */
package com.ixnevex.cloud.webtv.jintang.entity.json;

import com.ixnevex.cloud.webtv.jintang.entity.ChatUserBean;

public class JsonChatUser extends JsonData<ChatUserBean> {
}

// Stand-in (not rebuilt) for LeanCloud ChatKit: keeps the app keys, the profile provider and the open client id; no chat service.
package cn.leancloud.chatkit;

import android.content.Context;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private LCChatProfileProvider profileProvider;
    private String appId, appKey, currentUserId;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setProfileProvider(LCChatProfileProvider provider) {
        profileProvider = provider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    public void open(String userId) {
        if (userId != null && !userId.equals(currentUserId)) LCIMConversationItemCache.getInstance().clear();
        currentUserId = userId;
    }

    public void close() {
        currentUserId = null;
        LCIMConversationItemCache.getInstance().clear();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }
}

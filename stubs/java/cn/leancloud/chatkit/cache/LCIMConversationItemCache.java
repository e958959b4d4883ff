// Stand-in (not rebuilt) for LeanCloud ChatKit: the open client's conversations in memory, in the order the service delivered them (most recent message first).
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.LCChatConversation;

public final class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();
    private final Map<String, LCChatConversation> conversations = new LinkedHashMap<>();

    private LCIMConversationItemCache() {
    }

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    public synchronized void insertConversation(LCChatConversation conversation) {
        conversations.put(conversation.getConversationId(), conversation);
    }

    public synchronized LCChatConversation getConversation(String convId) {
        return conversations.get(convId);
    }

    public synchronized void clear() {
        conversations.clear();
    }

    public synchronized List<String> getSortedConversationList() {
        return new ArrayList<>(conversations.keySet());
    }
}

// Stand-in (not rebuilt) for LeanCloud ChatKit: the open client's conversations in memory, most recent message first.
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.LCChatConversation;

public final class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();
    private final Map<String, LCChatConversation> conversations = new HashMap<>();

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
        List<LCChatConversation> sorted = new ArrayList<>(conversations.values());
        Collections.sort(sorted, new Comparator<LCChatConversation>() {
            @Override
            public int compare(LCChatConversation a, LCChatConversation b) {
                return Long.compare(b.getLastMessageAt(), a.getLastMessageAt());
            }
        });
        List<String> ids = new ArrayList<>();
        for (LCChatConversation c : sorted) ids.add(c.getConversationId());
        return ids;
    }
}

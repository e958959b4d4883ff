// Stand-in (not rebuilt) for LeanCloud ChatKit: in-memory list of conversation ids, most recently updated first.
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();
    private final LinkedHashSet<String> ids = new LinkedHashSet<>();

    private LCIMConversationItemCache() {
    }

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    public synchronized void insertConversation(String convId) {
        ids.remove(convId);
        ids.add(convId);
    }

    public synchronized void deleteConversation(String convId) {
        ids.remove(convId);
    }

    public synchronized void clear() {
        ids.clear();
    }

    public synchronized List<String> getSortedConversationList() {
        List<String> sorted = new ArrayList<>(ids);
        java.util.Collections.reverse(sorted);
        return sorted;
    }
}

// Stand-in (not rebuilt) for LeanCloud ChatKit: a conversation as the chat service delivers it (id, members, last message).
package cn.leancloud.chatkit;

import java.util.List;

public final class LCChatConversation {
    private String id;
    private List<String> members;
    private String lastMessage;

    public String getConversationId() {
        return id;
    }

    public List<String> getMembers() {
        return members;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}

// Stand-in (not rebuilt) for LeanCloud ChatKit: receives the fetched chat user profiles.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}

// Stand-in (not rebuilt) for LeanCloud ChatKit: keeps the profile provider; opening the kit for a user
// loads that user's conversations from the API server (chat.example) into LCIMConversationItemCache. No chat screen.
package cn.leancloud.chatkit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import okhttp3.Call;

public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private LCChatProfileProvider profileProvider;
    private String currentUserId;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    public void setProfileProvider(LCChatProfileProvider provider) {
        profileProvider = provider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    /** Opens the kit for the user; done runs on the main thread once the user's conversations are in the cache. */
    public void open(final String userId, final Runnable done) {
        if (!userId.equals(currentUserId)) LCIMConversationItemCache.getInstance().clear();
        currentUserId = userId;
        OkHttpUtils.get().url("http://chat.example/api").addParams("method", "conversations").addParams("clientId", userId)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        done.run();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject answer = new JsonParser().parse(response).getAsJsonObject();
                        if (userId.equals(currentUserId) && answer.get("code").getAsInt() == 200) {
                            LCIMConversationItemCache.getInstance().clear();
                            for (JsonElement c : answer.getAsJsonArray("data")) {
                                LCIMConversationItemCache.getInstance().insertConversation(new Gson().fromJson(c, LCChatConversation.class));
                            }
                        }
                        done.run();
                    }
                });
    }

    public void close() {
        currentUserId = null;
        LCIMConversationItemCache.getInstance().clear();
    }
}

/*
 * Supplies user profiles to LeanCloud ChatKit by sending one HTTP POST per requested user id and
 * reporting the collected profiles back once every request has answered. One shared instance is
 * created lazily by getInstance. Each callback, whether success or failure, adds one LCChatKitUser
 * to that request's list. The callback whose add brings the list up to the id count calls done.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.chat;

import android.util.Log;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonChatUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomUserProvider implements LCChatProfileProvider {

    /**
     * Points at the result list of the latest fetchProfiles call. The callbacks add to their own
     * captured list, not through this field.
     */
    List<LCChatKitUser> userList = new ArrayList<LCChatKitUser>();

    private static CustomUserProvider customUserProvider;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized CustomUserProvider getInstance() {
        if (null == customUserProvider) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    private CustomUserProvider() {
    }

    @Override
    public void fetchProfiles(List<String> list, final LCChatProfilesCallBack callBack) {
        // each request collects its own results, so the size check matches this request only
        final List<LCChatKitUser> users = new ArrayList<LCChatKitUser>();
        userList = users;
        for (final String userId : list) {
            // Passes the id count so each callback can tell when it is the last. For example, with
            // three ids the third answer to arrive makes the size 3 and calls done. With an empty
            // list no request starts, so done is not called. A duplicate id gets its own request
            // and its own entry.
            getUserInfo(userId, list.size(), users, callBack);
        }
    }

    private void getUserInfo(final String userId, final int size, final List<LCChatKitUser> users, final LCChatProfilesCallBack callBack) {
        Log.e("getUserInfo", userId + "**" + size);

        OkHttpUtils
                .post()
                .url("http://usercenter.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "57")
                .addParams("username", userId)
                .build()
                .execute(new GenericsCallback<JsonChatUser>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getUserInfo", "onError1");
                        // A failed call still adds a placeholder carrying the requested id and
                        // empty name and avatar, so the count can still reach size.
                        users.add(new LCChatKitUser(userId, "", ""));

                        if (users.size() == size) {
                            callBack.done(users, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonChatUser response, int id) {

                        if (response.getCode() == 0) {
                            ChatUserBean userBean = response.getData();
                            // On success the returned telephone value, not the requested id,
                            // becomes the profile's id.
                            users.add(new LCChatKitUser(userBean.getTelphone(), userBean.getNickName(), userBean.getLogo()));
                        } else {
                            Log.e("getUserInfo", "onError2");
                            users.add(new LCChatKitUser(userId, "", ""));
                        }

                        // Entries appear in the order the answers arrive, not in the order of the
                        // requested ids.
                        if (users.size() == size) {
                            callBack.done(users, null);
                        }
                    }
                });
    }


}

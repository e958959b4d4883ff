/*
 * Builds the chat list from the chat kit's local conversation cache. Each resume either opens the
 * chat client for the signed-in name or closes it when none is set, then refills the list from the
 * cache's sorted ids and redraws it. For every other member without an entry in mProfiles, it
 * starts one profile lookup. Each answer is stored under the id asked for and causes another
 * redraw; until then a row shows the raw member id.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.LCChatConversation;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

/**
 * The signed-in user's conversations from the chat kit, newest first, each with the other member's
 * name and avatar from the profile provider; read again each time the page resumes.
 */
public class ChatMessageFragment extends BaseFragment {

    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;

    /**
     * Backing list given to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<LCChatConversation> mConversationList = new ArrayList<>();
    /**
     * Profiles keyed by the member id that was looked up; entries survive resumes, so an id
     * already answered is not fetched again.
     */
    private Map<String, LCChatKitUser> mProfiles = new HashMap<>();
    private CommonAdapter<LCChatConversation> mConversationAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Pull-to-refresh is turned off, so the list reloads only through onResume.
        mConversationSrlPullrefresh.setEnabled(false);
        mConversationSrlView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mConversationSrlView.setAdapter(mConversationAdapter = new CommonAdapter<LCChatConversation>(getActivity(), R.layout.item_chat_conversation, mConversationList) {
            @Override
            protected void convert(ViewHolder holder, LCChatConversation conversation, int position) {
                String other = other(conversation);
                LCChatKitUser user = mProfiles.get(other);
                // Uses the member id when no profile has arrived yet or the profile's name is
                // empty.
                holder.setText(R.id.conversation_name, user == null || StringUtils.isEmpty(user.getUserName()) ? other : user.getUserName());
                holder.setText(R.id.conversation_message, conversation.getLastMessage());
                // While the profile is missing, the URL is null and the error drawable, the
                // default head, is shown.
                Glide.with(ChatMessageFragment.this).load(user == null ? null : user.getAvatarUrl())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())).error(R.drawable.comment_head_default))
                        .into((ImageView) holder.getView(R.id.conversation_avatar));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no signed-in name, the client is closed and the list is refilled straight from the
        // cache.
        if (StringUtils.isEmpty(MyConfig.userName)) {
            LCChatKit.getInstance().close();
            showConversations();
            return;
        }
        // The list is refilled inside the callback passed to open, not right after this call.
        LCChatKit.getInstance().open(MyConfig.userName, new Runnable() {
            @Override
            public void run() {
                showConversations();
            }
        });
    }

    private void showConversations() {
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        // Clearing first keeps one row per cached id, so repeated resumes do not stack duplicates.
        mConversationList.clear();
        for (String id : cache.getSortedConversationList()) {
            mConversationList.add(cache.getConversation(id));
        }
        mConversationAdapter.notifyDataSetChanged();
        // Two conversations with the same other member can each start a lookup when the first
        // answer has not arrived yet.
        for (LCChatConversation conversation : mConversationList) {
            final String other = other(conversation);
            if (mProfiles.containsKey(other)) continue;
            // one id a lookup: the provider names a found user by telephone, not by the id asked for
            LCChatKit.getInstance().getProfileProvider().fetchProfiles(Collections.singletonList(other), new LCChatProfilesCallBack() {
                @Override
                public void done(List<LCChatKitUser> userList, Exception exception) {
                    // Stored under the requested id, not the returned user's own id, because rows
                    // look profiles up by member id.
                    mProfiles.put(other, userList.get(0));
                    mConversationAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the first member whose id differs from the signed-in name. Example: members [u1, me]
     * with userName me give u1. A conversation whose only member is me returns me.
     */
    private static String other(LCChatConversation conversation) {
        for (String member : conversation.getMembers()) {
            if (!member.equals(MyConfig.userName)) return member;
        }
        return MyConfig.userName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by ButterKnife in onCreateView.
        unbinder.unbind();
    }
}

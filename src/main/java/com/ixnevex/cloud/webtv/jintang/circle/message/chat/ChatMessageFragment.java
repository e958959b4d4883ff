package com.ixnevex.cloud.webtv.jintang.circle.message.chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

/**
 * The chat kit's conversation list, newest first; it is read again each time the page resumes.
 */
public class ChatMessageFragment extends BaseFragment {

    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;

    private List<String> mConversationList = new ArrayList<>();
    private CommonAdapter<String> mConversationAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        mConversationSrlPullrefresh.setEnabled(false);
        mConversationSrlView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mConversationSrlView.setAdapter(mConversationAdapter = new CommonAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mConversationList) {
            @Override
            protected void convert(ViewHolder holder, String conversationId, int position) {
                holder.setText(android.R.id.text1, conversationId);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mConversationList.clear();
        mConversationList.addAll(LCIMConversationItemCache.getInstance().getSortedConversationList());
        mConversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

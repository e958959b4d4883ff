/*
 * Binds a video-type circle post into one list row: author avatar and name, publish date,
 * location, comment and like buttons, a complain link, a video player, a nested list of replies,
 * and the post text with its tags. Liking and unliking go from the click handler through
 * ItemViewPresenter to ItemViewModel's HTTP requests. The results come back through the ItemView
 * callbacks at the end, which redraw the button and post a sticky refresh event. Comment actions
 * are not handled here; they are posted as CommentEvent on the shared bus with the post, the
 * adapter position and a reply index. Complaining, commenting and liking first check for a valid
 * login token, and send the user to the login screen when there is none.
 */
package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.NoScrollLinkMovementMethod;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.jintang.view.MyListView;
import com.ixnevex.cloud.webtv.jintang.view.expandableView.text.ExpandableTextView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ItemVideoView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    /**
     * Used by every row this delegate binds, for Glide loads, routing, toasts and resources.
     */
    private Context context;
    /**
     * One presenter per delegate, shared by all rows it binds, so a result reaches the right row
     * only through the button and bean passed along with the request.
     */
    private ItemViewPresenter mPresenter;

    public ItemVideoView(Context context) {
        this.context = context;
        mPresenter = new ItemViewPresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_video;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Claims only beans whose type is 3.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {
        ImageView headIcon = holder.getView(R.id.head_icon);
        // The avatar is cropped to a circle, and the default head image is shown while loading and
        // on failure.
        Glide.with(context).load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(context))
                )
                .into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(context);
            }
        });
        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());
        TextView time = holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));
        TextView complain = holder.getView(R.id.complain);
        // Hides the complain link when the post's author is the logged-in MyConfig.userName, so
        // users cannot complain about their own post.
        if (bean.getUser().getUsername().equals(MyConfig.userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // Type "1" goes with the post id; the long-press dialog on a reply uses type
                    // "2" with the reply id.
                    Router.build("circle_complain").with("type", "1").with("id", bean.getId() + "").go(context);
                } else {
                    Toasty.info(context, "尚未登录或登录已失效！").show();
                    RouterManager.router("login_normal", context);
                }
            }
        });
        TextView location = holder.getView(R.id.location);
        // An empty position hides the view entirely, so no blank line is left in the row.
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView comment = holder.getView(R.id.comment);
        // With 5 comments the button shows "5"; with 0 it shows the label text instead of "0".
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // Passes -1 in the reply-index slot, where the reply rows below pass their own
                    // row index.
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                } else {
                    Toasty.warning(context, "尚未登录或登录失效！").show();
                    RouterManager.router("login_normal", context);
                }
            }
        });
        final TextView likeBtn = holder.getView(R.id.like_btn);
        // The initial icon and text come from the bean's isLove flag and love count.
        int likeNum = bean.getLoveCount();
        if (bean.isLove()) {
            setChecked(likeBtn, likeNum);
        } else {
            setNormal(likeBtn, likeNum);
        }
        likeBtn.setEnabled(true);
        // The bean is stored as the default tag and the button under the like_btn key, both
        // overwritten on each bind, so a click always reads the row's current bean.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_btn, likeBtn);
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // Chooses between like and unlike from the icon currently shown, not from
                    // bean.isLove(). The off icon sends a like, and any other icon sends an
                    // unlike. Constant states are compared because each getDrawable call returns a
                    // new instance.
                    if (likeBtn.getCompoundDrawables()[0].getCurrent().getConstantState().equals(context.getResources().getDrawable(R.drawable.circle_praise_off).getConstantState())) {
                        TextView btn = (TextView) likeBtn.getTag(R.id.like_btn);
                        CircleHomeBean bean = (CircleHomeBean) likeBtn.getTag();
                        mPresenter.doLove(bean.getId() + "", btn, bean);
                    } else {
                        TextView btn = (TextView) likeBtn.getTag(R.id.like_btn);
                        CircleHomeBean bean = (CircleHomeBean) likeBtn.getTag();
                        mPresenter.undoLove(bean.getId() + "", btn, bean);
                    }
                } else {
                    Toasty.info(context, "尚未登录或登录已失效！").show();
                    RouterManager.router("login_normal", context);
                }
            }
        });
        final StandardGSYVideoPlayer videoPlayer = holder.getView(R.id.video_player);
        // A fresh thumbnail view is created on every bind and filled with the post's video
        // thumbnail.
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(bean.getVideoThumb()).into(imageView);
        // 设置播放页封面
        videoPlayer.setThumbImageView(imageView);
        // 设置播放资源
        videoPlayer.setUp(bean.getVideo(), false, "");
        // The back button is shown only while the player is in fullscreen.
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            // 设置返回操作的显示
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            // 设置返回操作的显示
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
        // 全屏按钮点击后进入窗口全屏播放
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, false, true);
            }
        });
        // Starts empty on each bind and backs the reply adapter; it is filled after the listeners
        // are attached.
        List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);
        CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(context, R.layout.item_circle_reply_txt, beanList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList item, final int pos) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();
                SpanUtils spanUtils = new SpanUtils(context);
                // Type 1 renders as "name: content". Any other type inserts "回复" and the
                // replied-to user, for example "A回复B: hi". Each name opens that user's circle_user
                // page.
                if (item.getType() == 1) {
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(context);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // A tap on the reply text posts a comment event for that reply
                                    // only when its author is not the logged-in user. The entry
                                    // read from bean.getPostList() matches this row because
                                    // beanList holds a copy of that same list.
                                    if (!bean.getPostList().get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    String dstname = item.getReply().getNickName();
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(context);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append("回复").setSpans(new TextAppearanceSpan(context, R.style.circle_comment_content))
                            .append(dstname).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername", item.getReply().getUsername()).go(context);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (!bean.getPostList().get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
                reply.setText(spanUtils.create());
                // The movement method lets the clickable spans receive taps. Turning focus off
                // keeps the text view from taking focus, so the ListView can still deliver row
                // clicks.
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                reply.setFocusable(false);
            }
        };
        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A reply by someone else starts a reply to that reply. Your own reply on your own
                // post starts a comment on the post (-1). Your own reply on someone else's post
                // does nothing.
                if (!bean.getPostList().get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                } else {
                    if (bean.getPostList().get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new OtherDialog.Builder(context)
                        .setContentView(R.layout.layout_dialog_other)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(R.id.complain, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (LoginUtils.isTokenValid(context)) {
                                    Router.build("circle_complain").with("type", "2").with("id", bean.getPostList().get(position).getId() + "").go(context);
                                } else {
                                    Toasty.warning(context, "尚未登录或登录已失效！").show();
                                    RouterManager.router("login_normal", context);
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the row click listener does not also
                // fire.
                return true;
            }
        });
        // When the post has no reply list, the adapter keeps its empty list and no rows show.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }
        ExpandableTextView mContent = holder.getView(R.id.content);
        String content = bean.getContent();
        SpanUtils spanUtils = new SpanUtils(context);
        // A post whose priority is anything other than 1 gets the circle_top image and two spaces
        // before its tags.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag is wrapped in hashes, for example the name Food becomes "#Food#", and opens
        // that topic's circle_topic page when tapped.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            String tag = "#" + bean.getTagList().get(i).getName() + "#";
            // The anonymous span needs an effectively final index, and the loop variable i
            // changes.
            final int tagIndex = i;
            spanUtils.append(tag).setSpans(new TextAppearanceSpan(context, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic").with("id", bean.getTagList().get(tagIndex).getId() + "").go(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // A tap on the body text opens the post's circle_detail page.
        spanUtils.append(content)
                .setSpans(new TextAppearanceSpan(context, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail").with("id", bean.getId() + "").go(context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        // The adapter position is passed together with the text.
        mContent.setText(spanUtils.create(), position);
        mContent.getTextView().
                setOnTouchListener(new NoScrollLinkMovementMethod());
    }

    /**
     * Shows the off icon. A count below 1 shows the label text, so 0 likes reads "点赞" while 3
     * likes reads "3".
     */
    private void setNormal(TextView likeBtn, int likeNum) {
        likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.circle_praise_off), null, null, null);
        if (likeNum < 1) {
            likeBtn.setText("点赞");
        } else {
            likeBtn.setText(likeNum + "");
        }
    }

    /**
     * Unlike setNormal, this always shows the number, even 0.
     */
    private void setChecked(TextView likeBtn, int likeNum) {
        likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.circle_praise_on), null, null, null);
        likeBtn.setText(likeNum + "");
    }

    @Override
    public void doLoveSuccess(TextView likeBtn, CircleHomeBean bean) {
        likeBtn.setEnabled(true);
        setChecked(likeBtn, bean.getLoveCount());
        BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 1));
    }

    @Override
    public void doLoveError(String msg, TextView likeBtn) {
        likeBtn.setEnabled(true);
        Toasty.error(context, msg).show();
    }

    @Override
    public void undoLoveSuccess(TextView likeBtn, CircleHomeBean bean) {
        // Mirrors doLossSuccess for unliking: the button is redrawn as off and the sticky event
        // carries 0 instead of 1.
        likeBtn.setEnabled(true);
        setNormal(likeBtn, bean.getLoveCount());
        BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(bean.getId(), 0));
    }

    @Override
    public void undoLoveError(String msg, TextView likeBtn) {
        likeBtn.setEnabled(true);
        Toasty.error(context, msg).show();
    }
}

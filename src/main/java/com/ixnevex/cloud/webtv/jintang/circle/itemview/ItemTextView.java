/*
 * Binds one kind of circle feed row in a multi-type list, the rows whose type is 1. convert fills
 * the avatar, nickname, time, location, complaint, comment and like controls. It also fills a
 * nested reply list and the expandable body text, built from a top marker, tag spans and the
 * content. Taps either open other screens through string route keys or post CommentEvent objects
 * on the event bus. Like taps go to an ItemViewPresenter created with this object as its view, and
 * the presenter answers through the four love callbacks at the end.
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

public class ItemTextView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    private Context context;
    private ItemViewPresenter mPresenter;

    /**
     * The presenter keeps this object as its view, so results of doLove and undoLove come back to
     * the callbacks below.
     */
    public ItemTextView(Context context) {
        this.context = context;
        mPresenter = new ItemViewPresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_txt;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only items whose type is 1 are bound by this delegate; the list must use other delegates
        // for other types.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean bean, final int position) {

        //用户头像
        ImageView headIcon = holder.getView(R.id.head_icon);
        // The avatar is cropped to a circle, and the default head image is shown while loading and
        // if loading fails.
        Glide.with(context)
                .load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(context)))
                .into(headIcon);
        headIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Router.build("circle_user")
                        .with("dstusername", bean.getUser().getUsername())
                        .go(context);
            }
        });

        /**用户昵称*/
        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(bean.getUser().getNickName());

        /**发布时间*/
        TextView time = holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(bean.getTopicDate()));

        /**投诉*/
        TextView complain = holder.getView(R.id.complain);
        // The complaint button is hidden on the current user's own posts, compared by username
        // against MyConfig.userName.
        if (bean.getUser().getUsername().equals(MyConfig.userName)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // Type "1" marks a complaint against the post itself; the reply long-press
                    // dialog below uses type "2" with the reply's id.
                    Router.build("circle_complain")
                            .with("type", "1")
                            .with("id", "" + bean.getId())
                            .go(context);
                } else {
                    Toasty.info(context, "尚未登录或登录已失效！").show();
                    RouterManager.router("login_normal", context);
                }
            }
        });

        /**位置*/
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        /**分享*/
        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TODO: 分享
            }
        });

        /**评论数*/
        TextView comment = holder.getView(R.id.comment);
        // A positive count is shown as a number, and zero or less shows the label 评论 instead, e.g.
        // 3 shows "3" and 0 shows "评论".
        if (bean.getPostCount() > 0) {
            comment.setText(bean.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // The -1 is passed where the reply handlers below pass the tapped reply's
                    // index.
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                } else {
                    Toasty.warning(context, "尚未登录或登录失效！").show();
                    RouterManager.router("login_normal", context);
                }
            }
        });

        /**点赞数*/
        TextView likeBtn = holder.getView(R.id.like_btn);
        int likeNum = bean.getLoveCount();
        if (bean.isLove()) {
            setChecked(likeBtn, likeNum);
        } else if (!bean.isLove()) {
            setNormal(likeBtn, likeNum);
        }
        // The button is re-enabled on every bind, as each presenter callback also does, so a
        // recycled row does not keep a disabled state.
        likeBtn.setEnabled(true);
        // The click handler reads the bean and the button back from these two tags and passes them
        // to the presenter, which returns them in its callbacks.
        likeBtn.setTag(bean);
        likeBtn.setTag(R.id.like_btn, likeBtn);
        likeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginUtils.isTokenValid(context)) {
                    // The like state is read from the button itself, not from bean.isLove(). If
                    // its left drawable shares its constant state with circle_praise_off, as set
                    // by setNormal, the tap likes; otherwise the tap unlikes.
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

        // A new list and adapter are made on each bind. The list is filled only after the
        // listeners are attached, and only when the post has replies.
        List<CircleHomeBean.PostList> beanList = new ArrayList<>();
        MyListView listView = holder.getView(R.id.my_listview);
        CommonAdapter<CircleHomeBean.PostList> commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(this.context, R.layout.item_circle_reply_txt, beanList) {

            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList item, final int pos) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = item.getUser().getNickName();
                String content = ": " + item.getContent();

                final SpanUtils spanUtils = new SpanUtils(context);
                // Type 1 renders "name: content". Other types render "name回复target: content", e.g.
                // A replying to B with "hi" shows "A回复B: hi". Each name opens that user's page.
                if (item.getType() == 1) {
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user")
                                            .with("dstusername", item.getUser().getUsername())
                                            .go(context);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Tapping a reply's text starts a reply to it unless the reply was
                            // written by the current user.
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
                                    Router.build("circle_user")
                                            .with("dstusername", item.getUser().getUsername())
                                            .go(context);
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
                                    Router.build("circle_user")
                                            .with("dstusername", item.getReply().getUsername())
                                            .go(context);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content).setSpans(new TextAppearanceSpan(context, R.style.circle_comment_content)).setClickSpan(new ClickableSpan() {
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

                // The movement method makes the spans clickable. Turning focus off afterwards
                // keeps the text view from taking focus, so the ListView's item click and
                // long-click listeners still receive row taps.
                reply.setText(spanUtils.create());
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                reply.setFocusable(false);
            }
        };
        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A reply by someone else opens a reply to that reply. A reply by the current
                // user, who is also the post's author, opens a top-level comment with -1.
                // Otherwise the current user's own reply does nothing.
                if (!bean.getPostList().get(pos).getUser().getUsername().equals(MyConfig.userName)) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, pos));
                } else if (bean.getPostList().get(pos).getUser().getUsername().equals(bean.getUser().getUsername())) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A bottom dialog offers a complaint against the reply, with type "2" and the
                // reply's id. The true return keeps the long press from also firing the item
                // click.
                new OtherDialog.Builder(context)
                        .setContentView(R.layout.layout_dialog_other)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(R.id.complain, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (LoginUtils.isTokenValid(context)) {
                                    Router.build("circle_complain")
                                            .with("type", "2")
                                            .with("id", bean.getPostList().get(position).getId() + "")
                                            .go(context);
                                } else {
                                    Toasty.warning(context, "尚未登录或登录已失效！").show();
                                    RouterManager.router("login_normal", context);
                                }
                            }
                        })
                        .show();
                return true;
            }
        });

        // When the post has no reply list, beanList stays empty and the nested list shows no rows.
        if (bean.getPostList() != null) {
            beanList.clear();
            beanList.addAll(bean.getPostList());
            commonAdapter.notifyDataSetChanged();
        }

        /**内容*/
        ExpandableTextView mContent = holder.getView(R.id.content);
        String content = bean.getContent();

        SpanUtils spanUtils = new SpanUtils(this.context);
        // Any priority other than 1 puts the circle_top image and two spaces before the text.
        if (bean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag is wrapped as "#name#", e.g. a tag named News becomes "#News#", and it opens
        // that topic's screen by its id.
        for (int i = 0; i < bean.getTagList().size(); i++) {
            final int tagIndex = i;
            String tag = "#" + bean.getTagList().get(i).getName() + "#";
            spanUtils.append(tag).setSpans(new TextAppearanceSpan(context, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic")
                                    .with("id", bean.getTagList().get(tagIndex).getId() + "")
                                    .go(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // A tap on the body text opens the post's detail screen.
        spanUtils.append(content).setSpans(new TextAppearanceSpan(context, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.build("circle_detail")
                                .with("id", bean.getId() + "")
                                .go(context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        mContent.setText(spanUtils.create(), position);
        mContent.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());

    }

    /**
     * Shows the unliked icon. Counts below 1 show the label 点赞 instead of a number, so 0 shows
     * "点赞" and 5 shows "5".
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
     * Shows the liked icon and always shows the number, even 0.
     */
    private void setChecked(TextView likeBtn, int likeNum) {
        likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.circle_praise_on), null, null, null);
        likeBtn.setText(likeNum + "");
    }

    /**
     * The bean comes back from the presenter, and the shown count is taken from its getLoveCount.
     * The sticky event carries the post id and 1, so subscribers that register later also get the
     * newest like state.
     */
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

    /**
     * The sticky event is the same as on a like, but it carries 0 for the unliked state.
     */
    @Override
    public void undoLoveSuccess(TextView likeBtn, CircleHomeBean bean) {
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

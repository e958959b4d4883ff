/*
 * Binds a picture post (type 2) into the shared item_circle_user row of a user's topic timeline. A
 * date header is shown on the first row, and on any row whose creation day differs from the
 * previous entry in MyConfig.circleBean. Posts from the same day therefore sit under one header.
 * The row's cover comes from the preview image, and a label shows how many pictures the post has.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleUserPicture implements ItemViewDelegate<CircleHomeBean> {

    private Context context;

    public ItemCircleUserPicture(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 2 selects this delegate. The text and video delegates claim 1 and 3 for the same
        // layout.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        TextView date = holder.getView(R.id.date);

        // The previous post is read from MyConfig.circleBean, not from the adapter. That list must
        // hold the same items in the same order as the adapter, or rows are grouped wrongly or
        // get(position - 1) goes out of range.
        if (position != 0){
            if (DateUtils.isSameDay(bean.getGmtCreate(),MyConfig.circleBean.get(position - 1).getGmtCreate())){
                // INVISIBLE rather than GONE keeps the header's space, so rows on the same day
                // stay aligned with the row that shows the date.
                date.setVisibility(View.INVISIBLE);
            }else{
                date.setVisibility(View.VISIBLE);
                String time = DateUtils.circleUcenterTime(bean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // The string is split at its first "|". The part after it is shown first, bold at
                // size 20, and the part before it follows, bold at size 14. For example, "a|b"
                // renders a large "b" followed by a small "a".
                if (time.contains("|")){
                    spanUtils.append(time.substring(time.indexOf("|") + 1))
                            .setBold()
                            .setFontSize(20,true)
                            .append(time.substring(0,time.indexOf("|")))
                            .setBold()
                            .setFontSize(14,true);
                }else{
                    // Without a "|", the whole string is one bold span at size 20.
                    spanUtils.append(time)
                            .setFontSize(20,true)
                            .setBold();
                }
                date.setText(spanUtils.create());
            }
        }else{
            // The first row has no previous post to compare with, so its date is always shown.
            date.setVisibility(View.VISIBLE);
            String time = DateUtils.circleUcenterTime(bean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            if (time.contains("|")){
                spanUtils.append(time.substring(time.indexOf("|") + 1))
                        .setBold()
                        .setFontSize(20,true)
                        .append(time.substring(0,time.indexOf("|")))
                        .setBold()
                        .setFontSize(14,true);
            }else{
                spanUtils.append(time)
                        .setFontSize(20,true)
                        .setBold();
            }
            date.setText(spanUtils.create());
        }
        // The same default drawable serves as placeholder and error image. GlideRoundTransform(4)
        // rounds the cover's corners.
        ImageView cover = holder.getView(R.id.cover);
        // 加载封面
        Glide.with(context)
                .load(bean.getPreview())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4)))
                .into(cover);

        ImageView videoTag = holder.getView(R.id.video_tag);
        // Visibility is set on every bind because holders are reused. A value left over from an
        // earlier bind would otherwise remain.
        videoTag.setVisibility(View.GONE);

        TextView pictureNum = holder.getView(R.id.picture_num);

        // A null or empty picture list hides the count but keeps its space. A list of 3 pictures
        // shows "共3张".
        if (bean.getPicList() != null && bean.getPicList().size() > 0){
            pictureNum.setVisibility(View.VISIBLE);
            pictureNum.setText("共" + bean.getPicList().size() + "张");
        }else{
            pictureNum.setVisibility(View.INVISIBLE);
        }

        TextView content = holder.getView(R.id.content);
        content.setText(bean.getContent());
    }
}

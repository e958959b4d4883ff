/*
 * Binds a video post (type 3) into the shared item_circle_user row. It applies the same
 * date-header grouping as the other rows, showing the date on the first row and wherever the day
 * differs from the previous entry in MyConfig.circleBean. The cover is loaded from the video
 * thumbnail and carries the video marker, and no picture count is shown.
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

public class ItemCircleUserVideo implements ItemViewDelegate<CircleHomeBean>{

    private Context context;

    public ItemCircleUserVideo(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 3 selects this delegate, alongside types 1 and 2 for text and picture posts.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        TextView date = holder.getView(R.id.date);
        if (position != 0){
            // MyConfig.circleBean must list the same posts in the adapter's order, because the
            // previous post is taken from it at position - 1.
            if (DateUtils.isSameDay(bean.getGmtCreate(),MyConfig.circleBean.get(position - 1).getGmtCreate())){
                date.setVisibility(View.INVISIBLE);
            }else{
                date.setVisibility(View.VISIBLE);
                String time = DateUtils.circleUcenterTime(bean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // The date text is split at the first "|", showing the later part bold at size 20
                // and the earlier part bold at size 14.
                if (time.contains("|")){
                    spanUtils.append(time.substring(time.indexOf("|") + 1))
                            .setBold()
                            .setFontSize(20,true)
                            .append(time.substring(0,time.indexOf("|")))
                            .setBold()
                            .setFontSize(14,true);
                }else{
                    // A string with no "|" is shown whole, bold at size 20.
                    spanUtils.append(time)
                            .setFontSize(20,true)
                            .setBold();
                }
                date.setText(spanUtils.create());
            }
        }else{
            // With no earlier row, the first row always shows its date.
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
        // The cover uses getVideoThumb, while the picture delegate uses getPreview. Both use the
        // default drawable while loading and on failure, with corners rounded by 4.
        ImageView cover = holder.getView(R.id.cover);
        // 加载视频封面
        Glide.with(context)
                .load(bean.getVideoThumb())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4)))
                .into(cover);

        ImageView videoTag = holder.getView(R.id.video_tag);
        // This is the only delegate that shows the video marker. The other two set it to GONE on
        // every bind.
        videoTag.setVisibility(View.VISIBLE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        // Video posts show no picture count, and INVISIBLE keeps the label's space.
        pictureNum.setVisibility(View.INVISIBLE);

        TextView content = holder.getView(R.id.content);
        content.setText(bean.getContent());
    }
}

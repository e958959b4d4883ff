/*
 * Binds a text-only post (type 1) into the shared item_circle_user row. The date header follows
 * the same same-day rule as the picture and video rows, comparing the post with the previous entry
 * in MyConfig.circleBean. Every media part of the layout is hidden, leaving only the date and the
 * text.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleUserTxt implements ItemViewDelegate<CircleHomeBean> {

    private Context context;

    public ItemCircleUserTxt(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 1 selects this delegate. Types 2 and 3 are claimed by the picture and video
        // delegates.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        TextView date = holder.getView(R.id.date);
        // Relies on MyConfig.circleBean matching the adapter's items position for position, as
        // position - 1 is looked up there.
        if (position != 0){
            if (DateUtils.isSameDay(bean.getGmtCreate(),MyConfig.circleBean.get(position - 1).getGmtCreate())){
                // The header space is kept with INVISIBLE, so grouped rows line up under the shown
                // date.
                date.setVisibility(View.INVISIBLE);
            }else{
                date.setVisibility(View.VISIBLE);
                String time = DateUtils.circleUcenterTime(bean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // For "a|b", "b" is appended bold at size 20, then "a" bold at size 14.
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
        }else{
            // Position 0 always shows its date because there is nothing to compare it with.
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
        RelativeLayout coverLayout =holder.getView(R.id.cover_layout);
        // The whole cover block is removed with GONE, so a text post takes no space for media. The
        // picture and video delegates load an image into this block instead.
        coverLayout.setVisibility(View.GONE);

        ImageView videoTag = holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        // This row never shows a picture count, and INVISIBLE keeps the label's space.
        pictureNum.setVisibility(View.INVISIBLE);

        TextView content = holder.getView(R.id.content);
        content.setText(bean.getContent());
    }
}

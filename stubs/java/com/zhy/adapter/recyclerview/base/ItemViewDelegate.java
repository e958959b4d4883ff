// Replacement for the zhy base-adapter library: one item type of a MultiItemTypeAdapter (layout, match, bind).
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

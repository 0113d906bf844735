package com.baozi.treerecyclerview.item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;

/** Stand-in for TreeRecyclerView's TreeItem: one row of a tree list, with its data and group. */
public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** The row's layout. */
    public abstract int getLayoutId();

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public void onBindViewHolder(ViewHolder viewHolder) {
    }

    public void onClick(ViewHolder viewHolder) {
    }
}

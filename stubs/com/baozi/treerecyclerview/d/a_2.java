package com.baozi.treerecyclerview.d;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;

/**
 * Alias of the TreeItem stand-in under the names the project calls it by. The tree's group
 * classes derive from it, so that the project's item, group and sort-group names stay one line of
 * types.
 */
public abstract class a_2<D> extends TreeItem<D> {
    /** The project's name for getLayoutId. */
    public abstract int a();

    @Override
    public int getLayoutId() {
        return a();
    }

    /** The project's name for getItemOffsets. */
    public void a(Rect rect, RecyclerView.LayoutParams layoutParams, int position) {
        getItemOffsets(rect, layoutParams, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        a((com.baozi.treerecyclerview.base.b_2) viewHolder);
    }

    /** The project's name for onBindViewHolder. */
    public void a(com.baozi.treerecyclerview.base.b_2 viewHolder) {
        super.onBindViewHolder(viewHolder);
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        b((com.baozi.treerecyclerview.base.b_2) viewHolder);
    }

    /** The project's name for onClick. */
    public void b(com.baozi.treerecyclerview.base.b_2 viewHolder) {
        super.onClick(viewHolder);
    }

    /** The project's name for getData. */
    public D b() {
        return getData();
    }

    @Override
    public b_2 getParentItem() {
        return (b_2) super.getParentItem();
    }
}

package com.baozi.treerecyclerview.item;

import java.util.List;

/**
 * Stand-in for TreeRecyclerView's TreeItemGroup: a row with child rows, made from its data when
 * the data is set, shown below it while it is expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child;
    private boolean isExpand;

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChildList(data);
    }

    /** The children for the given data. */
    protected abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public int getChildCount() {
        return child == null ? 0 : child.size();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public final void setExpand(boolean expand) {
        // Only sets the flag in this stub; the library's setExpand also shows or hides the
        // children.
        isExpand = expand;
    }

    /** Called before a child's click is handled; true consumes the click. */
    public boolean onInterceptClick(TreeItem child) {
        return false;
    }
}

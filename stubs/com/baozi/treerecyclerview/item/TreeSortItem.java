package com.baozi.treerecyclerview.item;

/** Stand-in for TreeRecyclerView's TreeSortItem: a group with a key that a sort index finds. */
public abstract class TreeSortItem<D> extends TreeItemGroup<D> {
    private Object sortKey;

    public Object getSortKey() {
        return sortKey;
    }

    public void setSortKey(Object sortKey) {
        this.sortKey = sortKey;
    }
}

package com.baozi.treerecyclerview.item;

/** Stand-in for TreeRecyclerView's TreeSelectItemGroup: a group whose children can be chosen. */
public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {
    public enum SelectFlag {
        SINGLE_CHOICE,
        MULTIPLE_CHOICE
    }
}

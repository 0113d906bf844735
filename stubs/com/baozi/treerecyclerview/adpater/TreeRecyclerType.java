package com.baozi.treerecyclerview.adpater;

/** Stand-in for TreeRecyclerView's TreeRecyclerType: which children a tree list shows. */
public enum TreeRecyclerType {
    /** Every child, always. */
    SHOW_ALL,
    /** The children of expanded groups; a tap on a group expands or collapses it. */
    SHOW_EXPAND,
    SHOW_DEFAULT
}

package com.baozi.treerecyclerview.widget;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeSortItem;

import java.util.List;

/** Stand-in for TreeRecyclerView's TreeSortAdapter: a tree list that finds a row by sort key. */
public class TreeSortAdapter extends TreeRecyclerAdapter {
    public TreeSortAdapter(TreeRecyclerType type) {
        super(type);
    }

    /** The position of the first shown sort item whose key equals the given one, or -1. */
    public int getSortIndex(Object sortKey) {
        List<TreeItem> shown = getShownItems();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) instanceof TreeSortItem && sortKey != null
                    && sortKey.equals(((TreeSortItem) shown.get(i)).getSortKey())) {
                return i;
            }
        }
        return -1;
    }
}

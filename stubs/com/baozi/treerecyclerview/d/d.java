package com.baozi.treerecyclerview.d;

import com.baozi.treerecyclerview.item.TreeSortItem;

/** Alias of the TreeSortItem stand-in under the name the project calls it by. */
public abstract class d<D> extends TreeSortItem<D> {
}

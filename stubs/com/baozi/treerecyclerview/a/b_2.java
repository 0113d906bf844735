package com.baozi.treerecyclerview.a;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;

/** Alias of the TreeRecyclerType stand-in under the names the project calls it by. */
public final class b_2 {
    public static final TreeRecyclerType b = TreeRecyclerType.SHOW_EXPAND;
}

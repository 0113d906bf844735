package com.baozi.treerecyclerview.d;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.List;

/** Alias of the TreeItemGroup stand-in under the names the project calls it by. */
public abstract class b_2<D> extends TreeItemGroup<D> {
    @Override
    @SuppressWarnings("unchecked")
    protected List<TreeItem> initChildList(D data) {
        return b(data);
    }

    /** The project's name for initChildList. */
    protected abstract List b(Object data);

    /** The project's name for getChildCount. */
    public int c() {
        return getChildCount();
    }

    /** The project's name for setExpand. */
    public final void a(boolean expand) {
        setExpand(expand);
    }

    @Override
    public boolean onInterceptClick(TreeItem child) {
        return a((a_2) child);
    }

    /** The project's name for onInterceptClick. */
    public boolean a(a_2 child) {
        return super.onInterceptClick(child);
    }
}

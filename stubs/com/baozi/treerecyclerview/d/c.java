package com.baozi.treerecyclerview.d;

import com.baozi.treerecyclerview.item.TreeSelectItemGroup;

/** Alias of the TreeSelectItemGroup stand-in under the names the project calls it by. */
public abstract class c<D> extends TreeSelectItemGroup<D> {
    /** Alias of SelectFlag. */
    public static final class a_2 {
        public static final SelectFlag a = SelectFlag.SINGLE_CHOICE;
        public static final SelectFlag b = SelectFlag.MULTIPLE_CHOICE;
    }
}

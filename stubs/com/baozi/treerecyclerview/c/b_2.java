package com.baozi.treerecyclerview.c;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.List;

/** Alias of the ItemHelperFactory stand-in under the names the project calls it by. */
public final class b_2 {
    private b_2() {
    }

    public static List a(List list, Class itemClass, TreeItemGroup parent) {
        return ItemHelperFactory.createTreeItemList(list, itemClass, parent);
    }
}

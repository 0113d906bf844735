package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TreeRecyclerView's ItemHelperFactory: makes the tree items for a list of data. */
public final class ItemHelperFactory {
    private ItemHelperFactory() {
    }

    /** One item of the given class per datum (none for a null list), each under the given group. */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createItems(List list, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            TreeItem item;
            try {
                item = itemClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot make " + itemClass, e);
            }
            item.setParentItem(parent);
            item.setData(data);
            items.add(item);
        }
        return items;
    }
}

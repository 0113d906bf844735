package com.baozi.treerecyclerview.manager;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TreeRecyclerView's ItemManager: the top-level items of an adapter. */
public class ItemManager<T> {
    private final RecyclerView.Adapter<?> adapter;
    private List<T> items = new ArrayList<>();

    public ItemManager(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public List<T> getItems() {
        return items;
    }

    public void replaceAllItem(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        adapter.notifyDataSetChanged();
    }
}

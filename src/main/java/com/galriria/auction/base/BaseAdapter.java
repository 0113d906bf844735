/*
 * Base RecyclerView adapter that holds a public item list by reference; a null list counts as zero
 * items, and setItems redraws every row.
 */
package com.galriria.auction.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

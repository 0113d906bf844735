/*
 * Presents string chips built from TextViewHolder and turns each tap into an in-place removal from
 * the adapter's items.
 */
package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galriria.auction.base.BaseAdapter;

import java.util.List;

/**
 * Chip list where tapping an entry removes it from items only; ids is left unchanged.
 */
public final class SearchAdapter extends BaseAdapter<String> {
    List<String> ids;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextViewHolder holder = new TextViewHolder(parent);
        holder.removeListener = new TextViewHolder.RemoveListener() {
            @Override
            public final void onRemove(int position) {
                // The holder reads its position at tap time, so after earlier removals it still
                // points at the tapped entry; notifyItemRemoved updates only that row.
                SearchAdapter.this.items.remove(position);
                SearchAdapter.this.notifyItemRemoved(position);
            }
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).bind(this.items.get(position));
    }
}

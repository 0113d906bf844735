/*
 * Shows a list of strings as TextViewHolder chips; a tap on a chip removes that string from items
 * and animates its removal from the view.
 */
package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galriria.auction.base.BaseAdapter;

import java.util.List;

public final class FilterAdapter extends BaseAdapter<String> {
    List<String> ids;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextViewHolder holder = new TextViewHolder(parent);
        holder.removeListener = new TextViewHolder.RemoveListener() {
            @Override
            public final void onRemove(int position) {
                // The position comes from the holder at tap time. notifyItemRemoved, rather than a
                // full refresh, lets the rows below shift up with animation.
                FilterAdapter.this.items.remove(position);
                FilterAdapter.this.notifyItemRemoved(position);
            }
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).bind(this.items.get(position));
    }
}

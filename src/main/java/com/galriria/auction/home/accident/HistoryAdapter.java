package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galriria.auction.base.BaseAdapter;

import java.util.List;

/**
 * Brand chips; a tap deletes the brand from both items and ids.
 */
public final class HistoryAdapter extends BaseAdapter<String> {
    List<String> ids;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextViewHolder holder = new TextViewHolder(parent);
        holder.removeListener = new TextViewHolder.RemoveListener() {
            @Override
            public final void onRemove(int position) {
                // Both lists are trimmed at the same index, so they must stay the same length and
                // order or the wrong id is dropped.
                HistoryAdapter.this.items.remove(position);
                HistoryAdapter.this.ids.remove(position);
                HistoryAdapter.this.notifyItemRemoved(position);
            }
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextViewHolder) holder).bind(this.items.get(position));
    }
}

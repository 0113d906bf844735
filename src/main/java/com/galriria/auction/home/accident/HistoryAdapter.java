package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galriria.auction.base.BaseAdapter;

import java.util.List;

/**
 * Search history chips; a tap deletes the keyword from both items and keywords.
 */
public final class HistoryAdapter extends BaseAdapter<String> {
    List<String> keywords;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextViewHolder holder = new TextViewHolder(parent);
        holder.removeListener = new TextViewHolder.RemoveListener() {
            @Override
            public final void onRemove(int position) {
                // Both lists are trimmed at the same index, so they must stay the same length and
                // order or the wrong keyword is dropped.
                HistoryAdapter.this.items.remove(position);
                HistoryAdapter.this.keywords.remove(position);
                HistoryAdapter.this.notifyItemRemoved(position);
            }
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String keyword = this.items.get(position);
        ((TextViewHolder) holder).bind(keyword);
    }
}

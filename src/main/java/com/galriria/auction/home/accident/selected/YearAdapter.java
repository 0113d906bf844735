/*
 * Plain year list: each row shows a year name, and a tap anywhere on the row reports its adapter
 * position and bean to itemClickListener. Nothing is selected or stored here. The listener, a
 * package field set by the caller, decides what a pick means.
 */
package com.galriria.auction.home.accident.selected;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.YearBean;

public final class YearAdapter extends BaseAdapter<YearBean> {
    /**
     * May stay null, in which case taps are dropped after the position check.
     */
    ItemClickListener<YearBean> itemClickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_config, parent, false);
        return new YearViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YearViewHolder viewHolder = (YearViewHolder) holder;
        YearBean year = items.get(position);
        viewHolder.nameView.setText(year.name);
    }

    final class YearViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public YearViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name_tv);
            // Set once per holder, and the position is read at tap time, because a recycled holder
            // later shows other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row already removed or being rebound has no position and is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The same position indexes items and is passed to the listener, so the two
                    // always agree.
                    YearBean year = items.get(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, year);
                    }
                }
            });
        }
    }
}

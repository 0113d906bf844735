/*
 * Binds each bid record to a row that shows its amount and time. The row is drawn in red when the
 * record's red_color flag is 1 and in dark gray otherwise. The rows come from the base class's
 * items list, which QuoteHistoryActivity fills through setItems.
 */
package com.galriria.auction.home.mine.quote;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.BidDetailEntity;

public final class QuoteHistoryAdapter extends BaseAdapter<BidDetailEntity> {

    /**
     * Both colours are resolved once per adapter from the application context, so binding a row
     * does no resource lookup.
     */
    final int redColor = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red);
    final int grayColor = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.gray_33);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quote_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        BidDetailEntity entity = items.get(position);
        vh.priceView.setText(entity.amount);
        vh.timeView.setText(entity.created_at);
        // Both branches set both views because rows are recycled: a reused row that was red must
        // be reset, or it would keep the old colour. Any flag other than 1, such as 0, falls to
        // gray.
        if (entity.red_color == 1) {
            vh.priceView.setTextColor(redColor);
            vh.timeView.setTextColor(redColor);
        } else {
            vh.priceView.setTextColor(grayColor);
            vh.timeView.setTextColor(grayColor);
        }
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }
    }

}

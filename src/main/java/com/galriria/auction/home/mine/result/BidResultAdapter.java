/*
 * Renders bid result rows showing the order number, car image, title, price and whether the bid
 * won. Taps on a row's check-quote view are reported through itemClickListener. The items list and
 * the listener are package fields that BidResultFragment sets directly; the fragment replaces or
 * appends to the list and then calls notifyDataSetChanged. Each ViewHolder is its own click
 * listener and finds its entity by its adapter position at the moment of the tap.
 */
package com.galriria.auction.home.mine.result;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galriria.auction.R;
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.BidResultEntity;
import com.galriria.auction.util.ResourceUtil;

import java.util.List;

public final class BidResultAdapter extends RecyclerView.Adapter {

    /**
     * Null until the fragment assigns its first page; getItemCount counts null as zero rows.
     */
    List<BidResultEntity>               items;
    /**
     * Optional; while it is null, taps on the check-quote view do nothing.
     */
    ItemClickListener<BidResultEntity> itemClickListener;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_result, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        BidResultEntity entity = items.get(position);

        vh.orderNoView.setText(entity.order_no);

        // Glide loads img into the view. Calling into again on a recycled holder's view replaces
        // that view's earlier load, so a reused row does not end up showing the previous car.
        Glide.with(vh.carImageView.getContext())
                .load(entity.img)
                .into(vh.carImageView);
        vh.carTitleView.setText(entity.title);
        //售价
        vh.carMoneyView.setText(ResourceUtil.getString(R.string.car_payment,
                TextUtils.isEmpty(entity.amount) ? "" : entity.amount));
        //是否胜出
        String win = "";
        //胜出状态：0未，1是（胜出），2否
        if (entity.pai_state == 0) {
            win = "待结果";
        } else if (entity.pai_state == 1) {
            win = "是";
        } else if (entity.pai_state == 2) {
            win = "否";
        }
        // is_win is a format string. A pai_state outside 0 to 2 leaves win as "", so only the
        // label is shown.
        vh.winView.setText(ResourceUtil.getString(R.string.is_win, win));
        // The win tag is shown only for pai_state 1. Setting GONE in every other case resets
        // recycled rows that showed the tag.
        vh.winTagView.setVisibility(entity.pai_state == 1 ? View.VISIBLE : View.GONE);
        // The holder itself is the listener, so no listener object is created per bind. The
        // position is read at tap time instead of being captured here.
        vh.checkQuoteView.setOnClickListener(vh);
    }

    final class ViewHolder
            extends RecyclerView.ViewHolder
            implements
            View.OnClickListener {
        TextView  orderNoView;
        ImageView carImageView;
        ImageView winTagView;
        TextView  carTitleView;
        TextView  carMoneyView;
        TextView  winView;
        TextView  checkQuoteView;

        public ViewHolder(View itemView) {
            super(itemView);
            orderNoView = itemView.findViewById(R.id.order_number_tv);
            carImageView = itemView.findViewById(R.id.car_img_iv);
            winTagView = itemView.findViewById(R.id.win_tag_iv);
            carTitleView = itemView.findViewById(R.id.car_title_tv);
            carMoneyView = itemView.findViewById(R.id.car_money_tv);
            winView = itemView.findViewById(R.id.win_tv);
            checkQuoteView = itemView.findViewById(R.id.check_quote);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition() gives the holder's current position at the moment of the click,
            // not the position it had when it was bound; -1 while the list is being laid out again,
            // and then the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener gets both the position and the entity; BidResultFragment's listener
            // uses only the entity's car_base_id.
            BidResultEntity entity = items.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, entity);
            }
        }
    }
}

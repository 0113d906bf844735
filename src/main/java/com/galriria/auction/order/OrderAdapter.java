/*
 * Binds order entities to item_buy_car rows for BuyCarFragment, which sets the orders list
 * directly and calls notifyDataSetChanged. Each row shows the order number and state text, a car
 * image loaded with Glide, the title, the amount, the bidding result derived from pai_state and
 * two timestamps.
 */
package com.galriria.auction.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.OrderEntity;
import com.galriria.auction.util.ResourceUtil;

import java.util.List;

/**
 * 订单列表适配器
 */

public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 订单数据
     */
    List<OrderEntity> orders;


    @Override
    public final int getItemCount() {
        // A null list before the first page arrives counts as empty, so onBindViewHolder is never
        // asked for a row.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_car, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only creates
        // OrderViewHolder.
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        OrderEntity order = orders.get(position);

        viewHolder.orderNumberTv.setText(order.order_no);
        viewHolder.orderStatusTv.setText(order.order_state_cn);

        Glide.with(viewHolder.carImgIv.getContext())
                .load(order.img)
                .into(viewHolder.carImgIv);
        viewHolder.carTitleTv.setText(order.title);
        viewHolder.carMoneyTv.setText(ResourceUtil.getString(R.string.car_payment, order.amount));

        // pai_state values 0, 1 and 2 map to awaiting result, won and not won; any other value
        // leaves the text blank inside the formatted string.
        String biddingResult = "";
        if (order.pai_state == 0) {
            biddingResult = "待结果";
        } else if (order.pai_state == 1) {
            biddingResult = "已中签";
        } else if (order.pai_state == 2) {
            biddingResult = "未中签";
        }
        viewHolder.winBiddingTv.setText(ResourceUtil.getString(R.string.is_win_bidding, biddingResult));

        viewHolder.quoteTimeTv.setText(ResourceUtil.getString(R.string.quote_time, order.created_at));
        viewHolder.quoteValidityTimeTv.setText(ResourceUtil.getString(R.string.quote_validity_time, order.updated_at));
        // The win tag follows the same rule as the text, shown only when pai_state is 1, and is
        // set both ways because recycled rows keep their old visibility.
        viewHolder.winTagIv.setVisibility(order.pai_state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up every row view once at creation, so binding does no findViewById calls.
     */
    final class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumberTv, orderStatusTv, carTitleTv, carMoneyTv, winBiddingTv, quoteTimeTv, quoteValidityTimeTv;
        ImageView carImgIv, winTagIv;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderNumberTv = itemView.findViewById(R.id.order_number_tv);
            orderStatusTv = itemView.findViewById(R.id.order_status_tv);
            carImgIv = itemView.findViewById(R.id.car_img_iv);
            carTitleTv = itemView.findViewById(R.id.car_title_tv);
            carMoneyTv = itemView.findViewById(R.id.car_money_tv);
            winBiddingTv = itemView.findViewById(R.id.win_bidding_tv);
            quoteTimeTv = itemView.findViewById(R.id.quote_time_tv);
            winTagIv = itemView.findViewById(R.id.win_tag_iv);
            quoteValidityTimeTv = itemView.findViewById(R.id.quote_validity_time_tv);
        }
    }
}

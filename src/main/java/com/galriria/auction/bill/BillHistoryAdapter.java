/*
 * Shows bill records and styles each row's status by its state value. State 0 gets underlined red
 * status text, and it is the only state whose taps reach itemClickListener. State -1 colors status
 * and time with one gray, and any other state uses another gray. The colors are resolved once per
 * adapter instance from the application context.
 */
package com.galriria.auction.bill;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.AuctionApplication;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.MyBillEntity;

public final class BillHistoryAdapter extends BaseAdapter<MyBillEntity> {

    /**
     * These are read when the adapter is constructed, so the application context must already
     * exist by then.
     */
    final int redColor = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red);
    final int gray99Color = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.gray_99);
    final int gray22Color = ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.gray_22);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_history, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillViewHolder viewHolder = (BillViewHolder) holder;
        MyBillEntity entity = items.get(position);
        viewHolder.idTv.setText(entity.id);
        viewHolder.titleTv.setText(entity.name);
        viewHolder.moneyTv.setText(entity.amount);
        viewHolder.statusTv.setText(entity.state_cn);
        // Paint.setFlags replaces the whole flag set rather than adding one flag, so each branch
        // writes the complete set it wants.
        if (entity.state == 0) {
            viewHolder.statusTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.statusTv.setTextColor(redColor);
        } else {
            // 取消下划线
            viewHolder.statusTv.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
            // -1 and every other non-zero state differ only in which gray is applied to status and
            // time.
            if (entity.state == -1) {
                viewHolder.statusTv.setTextColor(gray22Color);
                viewHolder.timeTv.setTextColor(gray22Color);
            } else {
                viewHolder.statusTv.setTextColor(gray99Color);
                viewHolder.timeTv.setTextColor(gray99Color);
            }
        }
        viewHolder.timeTv.setText(entity.created_at);
    }

    final class BillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView idTv;
        TextView titleTv;
        TextView moneyTv;
        TextView statusTv;
        TextView timeTv;

        public BillViewHolder(View view) {
            super(view);
            idTv = view.findViewById(R.id.id_tv);
            titleTv = view.findViewById(R.id.title_tv);
            moneyTv = view.findViewById(R.id.money_tv);
            statusTv = view.findViewById(R.id.status_tv);
            timeTv = view.findViewById(R.id.time_tv);
            // Only the status text listens for taps, not the whole row.
            statusTv.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at tap time so the entity taken from items matches the row's
            // current place.
            int position = this.getAdapterPosition();
            MyBillEntity entity = items.get(position);
            // 仅状态为 0 的账单响应点击
            if (itemClickListener != null && entity.state == 0) {
                // The listener receives both the position and the bill entity itself.
                itemClickListener.onItemClick(position, entity);
            }
        }
    }

    /**
     * Optional; while null, taps on the status text do nothing.
     */
    ItemClickListener<MyBillEntity> itemClickListener;
}

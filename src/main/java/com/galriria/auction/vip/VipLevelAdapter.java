/*
 * Shows VIP levels as a single-choice list. Each row has a title, a description and a check mark.
 * A tap on a row stores its position, and a full refresh makes only that row's check mark
 * selected. UpgradeFragment reads the selected row through the package-visible selectedPosition
 * and the inherited items.
 */
package com.galriria.auction.vip;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.VipConfigEntity;

public final class VipLevelAdapter extends BaseAdapter<VipConfigEntity> {

    /**
     * Package-visible so UpgradeFragment can read it. It starts at 0, so the first row is checked
     * before any tap.
     */
    int selectedPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_level, parent, false);
        return new VipLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipLevelViewHolder viewHolder = (VipLevelViewHolder) holder;
        // items comes from BaseAdapter and is filled by setItems in UpgradeFragment.
        VipConfigEntity entity = items.get(position);
        viewHolder.titleTv.setText(entity.title);
        viewHolder.descTv.setText(entity.desc);
        // Each bind sets or clears the selected state, so recycled views never keep a stale check
        // mark.
        viewHolder.checkIv.setSelected(selectedPosition == position);
    }

    final class VipLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleTv;
        TextView descTv;
        ImageView checkIv;

        public VipLevelViewHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.title_tv);
            // The description is shown in the view with id subhead_tv.
            descTv = itemView.findViewById(R.id.subhead_tv);
            checkIv = itemView.findViewById(R.id.check_iv);

            // The whole row is clickable, not only the check icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any tap moves the choice to that row, and a full refresh clears the old check mark
            // and sets the new one. A tap while the list is being laid out again has no position
            // (-1) and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
}

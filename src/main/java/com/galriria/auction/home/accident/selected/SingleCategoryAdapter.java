/*
 * Shows categories by name in a RecyclerView, one item_single_config row each, and reports a
 * tapped row's position and category to itemClickListener. Rows are bound from the items list kept
 * by BaseAdapter, and the click handler reads the same list at the tapped position.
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
import com.galriria.auction.model.entity.CategoryBean;

public final class SingleCategoryAdapter extends BaseAdapter<CategoryBean> {
    /**
     * Optional: clicks are dropped while it is null. It has no access modifier, so only code in
     * this package can set it.
     */
    ItemClickListener<CategoryBean> itemClickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_config, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // items is the list held by BaseAdapter; position is assumed to be in range for it.
        CategoryBean category = items.get(position);
        viewHolder.nameView.setText(category.name);
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row already removed or being rebound has no position and is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The category is looked up at click time, so it reflects the list as it is
                    // now rather than when the row was bound.
                    CategoryBean category = items.get(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, category);
                    }
                }
            });
        }
    }
}

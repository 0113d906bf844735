/*
 * Shows categories as check boxes bound to a shared list of selected id strings: binding ticks
 * each box whose id is in the list, and each check change adds or removes that id. The list given
 * to the constructor is the one that gets changed, so whoever holds it reads the current selection
 * straight from it.
 */
package com.galriria.auction.home.accident.selected;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.CategoryBean;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter<CategoryBean> {

    ArrayList<String> selectedIds;

    public CategoryAdapter(ArrayList<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_single, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryBean data = items.get(position);
        viewHolder.checkBox.setText(data.name);
        // The check listener stays attached, so when this call changes the box's state it also
        // runs onCheckedChanged.
        viewHolder.checkBox.setChecked(selectedIds.contains(data.id.toString()));
    }

    final class CategoryViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        CheckBox checkBox;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.child_cb);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = getAdapterPosition();
            // A row already removed or being rebound has no position and changes nothing.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            CategoryBean data = items.get(pos);
            // Ids are kept as strings from toString, the same form the binding check compares.
            String id = data.id.toString();
            if (isChecked) {
                // The contains check keeps each id in the list at most once, even if the checked
                // state is reported twice.
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            } else {
                // Removing an id that is not present leaves the list unchanged.
                selectedIds.remove(id);
            }
        }
    }

}

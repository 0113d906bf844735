/*
 * Shows years as checkboxes with at most one checked, tracked by the id string in selectedYearId.
 * A tap updates the id and selectedYear, then rebinds every row. Each bind recomputes its check
 * from the id, which unchecks the row chosen before. selectedYear is also filled during binding,
 * so a preselected id gets its bean only once that row is bound.
 */
package com.galriria.auction.home.accident.selected;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.YearBean;

public final class CheckableYearAdapter extends BaseAdapter<YearBean> {
    /**
     * Compared against each year's id.toString(). It starts as the constructor argument and may
     * match no row.
     */
    String selectedYearId;
    YearBean selectedYear;

    public CheckableYearAdapter(String selectedYearId) {
        this.selectedYearId = selectedYearId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_single, parent, false);
        return new CheckableYearViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckableYearViewHolder viewHolder = (CheckableYearViewHolder) holder;
        YearBean year = items.get(position);
        viewHolder.checkBox.setText(year.name);

        // TextUtils.equals accepts a null selectedYearId without throwing; a row is checked only
        // when the id strings are equal.
        boolean selected = TextUtils.equals(selectedYearId, year.id.toString());
        viewHolder.checkBox.setChecked(selected);
        if (selected) selectedYear = year;
    }

    final class CheckableYearViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkBox;

        public CheckableYearViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.child_cb);
            checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state.
            if (checkBox.isChecked()) {
                YearBean year = items.get(getLayoutPosition());
                selectedYearId = year.id.toString();
                selectedYear = year;
            } else {
                // Unchecking clears the choice only for the row currently chosen. If the chosen id
                // is "5", unchecking row 5 clears it, and unchecking any other row leaves it.
                if (TextUtils.equals(selectedYearId, items.get(getLayoutPosition()).id.toString())) {
                    selectedYearId = "";
                    selectedYear = null;
                }
            }
            // Rebinds every row so the former choice turns unchecked. With "3" chosen, checking
            // row 5 sets the id to "5", and row 3 rebinds unchecked.
            CheckableYearAdapter.this.notifyDataSetChanged();
        }
    }
}

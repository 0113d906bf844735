/*
 * Renders one city sub-item as a checkbox row. Its check comes from whether the parent
 * CityGroupNode's selection list contains this node, so it updates only when the row is rebound.
 */
package com.galriria.auction.home.accident.selected.city;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.CitySubBean;

public class CitySubNode extends TreeItem<CitySubBean> {
    @Override
    public final int getLayoutId() {
        return R.layout.item_config_child;
    }

    @Override
    public final void getItemOffsets(Rect rect, RecyclerView.LayoutParams layoutParams, int index) {
        super.getItemOffsets(rect, layoutParams, index);
        // The top gap of 2 replaces the value set by the base offsets.
        rect.top = 2;
    }

    @Override
    public final void onBindViewHolder(ViewHolder helper) {
        TreeItemGroup parent = getParentItem();
        // Binding happens only under a CityGroupNode parent, since the selection list is kept
        // there.
        if (parent instanceof CityGroupNode) {
            CityGroupNode groupNode = (CityGroupNode) parent;
            helper.setChecked(R.id.child_cb, groupNode.getSelectedChildren().contains(this));
            helper.setText(R.id.child_cb, data.name);
        }
    }
}

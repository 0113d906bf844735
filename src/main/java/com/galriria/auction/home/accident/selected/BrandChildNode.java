/*
 * Renders one brand sub-item as a checkbox row in the tree list. The row stores no checked state
 * of its own: each bind asks the parent group node whether this item is in its selection list, so
 * a change shows only after a rebind.
 */
package com.galriria.auction.home.accident.selected;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.BrandSubBean;

public class BrandChildNode extends TreeItem<BrandSubBean> {
    @Override
    public final int getLayoutId() {
        return R.layout.item_config_child;
    }

    @Override
    public final void getItemOffsets(Rect rect, RecyclerView.LayoutParams layoutParams, int index) {
        super.getItemOffsets(rect, layoutParams, index);
        // The top gap of 2 is set after the base offsets and replaces whatever top value they
        // produced.
        rect.top = 2;
    }

    @Override
    public final void onBindViewHolder(ViewHolder helper) {
        TreeItemGroup parent = getParentItem();
        // Text and check are bound only under a BrandGroupNode parent, because the selection list
        // lives there.
        if (parent instanceof BrandGroupNode) {
            BrandGroupNode groupNode = (BrandGroupNode) parent;
            helper.setChecked(R.id.child_cb, groupNode.getSelectedChildren().contains(this));
            helper.setText(R.id.child_cb, data.name);
        }
    }
}

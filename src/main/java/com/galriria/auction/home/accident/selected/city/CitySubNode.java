package com.galriria.auction.home.accident.selected.city;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.d.a_2;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.CitySubBean;

/**
 * Leaf row for a city; its checked state comes from the parent group's selection list.
 */
public class CitySubNode extends a_2<CitySubBean> {
    @Override
    public final int a() {
        return R.layout.item_config_child;
    }

    @Override
    public final void a(Rect rect, RecyclerView.LayoutParams layoutManager, int index) {
        super.a(rect, layoutManager, index);
        // Two pixel gap above each city row.
        rect.top = 2;
    }

    @Override
    public final void a(com.baozi.treerecyclerview.base.b_2 helper) {
        com.baozi.treerecyclerview.d.b_2 parent = getParentItem();
        // Binds only when the parent is a CityGroupNode.
        if (parent instanceof CityGroupNode) {
            CityGroupNode groupNode = (CityGroupNode) parent;
            helper.b(R.id.child_cb, groupNode.getSelectedChildren().contains(this));
            helper.a(R.id.child_cb, data.name);
        }
    }
}

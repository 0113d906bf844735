package com.galriria.auction.home.accident.selected;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.baozi.treerecyclerview.d.a_2;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.BrandSubBean;

/**
 * Leaf row of the brand tree; its checked state is read from the parent group's selection list,
 * not stored here.
 */
public class BrandChildNode extends a_2<BrandSubBean> {
    @Override
    public final int a() {
        return R.layout.item_config_child;
    }

    @Override
    public final void a(Rect rect, RecyclerView.LayoutParams layoutManager, int index) {
        super.a(rect, layoutManager, index);
        // Two pixel gap above each child row, set after the base offsets so it wins.
        rect.top = 2;
    }

    @Override
    public final void a(com.baozi.treerecyclerview.base.b_2 helper) {
        com.baozi.treerecyclerview.d.b_2 parent = getParentItem();
        // Nothing is bound unless the parent is a BrandGroupNode, leaving a recycled row with its
        // previous text.
        if (parent instanceof BrandGroupNode) {
            BrandGroupNode groupNode = (BrandGroupNode) parent;
            helper.b(R.id.child_cb, groupNode.getSelectedChildren().contains(this));
            helper.a(R.id.child_cb, data.name);
        }
    }
}

package com.galriria.auction.home.accident.selected.city;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.baozi.treerecyclerview.d.a_2;
import com.baozi.treerecyclerview.d.c;
import com.baozi.treerecyclerview.d.d;
import com.galriria.auction.R;
import com.galriria.auction.callback.Refreshable;
import com.galriria.auction.model.entity.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable province group; tracks selected cities and whether its box was clicked.
 */
public class CityGroupNode extends d {
    private List<a_2> selectedChildren;
    Refreshable itemClickListener;
    boolean clickedByUser = false;

    @Override
    public final int a() {
        return R.layout.item_config_group;
    }

    @Override
    public final void a(Rect rect, RecyclerView.LayoutParams layoutManager, int index) {
        super.a(rect, layoutManager, index);
        // Five pixel gap between groups, none above the first row.
        rect.top = 5;
        if (index == 0) {
            rect.top = 0;
        }
    }

    @Override
    public final void a(com.baozi.treerecyclerview.base.b_2 helper) {
        helper.d(R.id.arrow_iv, isExpand() ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_right_black_24dp);
        helper.a(R.id.group_cb, ((CityBean) data).name);
        // Checked when every city is selected and either the group has cities or the user clicked
        // the box, so an empty group shows checked only after a click.
        helper.b(R.id.group_cb, isAllChildrenSelected() &&
                (getChild() != null && !getChild().isEmpty() || clickedByUser));
        ((CheckBox) helper.c(R.id.group_cb)).setClickable(false);
        ((CheckBox) helper.c(R.id.group_cb)).setOnClickListener(
                view -> onCheckBoxClick(helper, view));
    }

    @Override
    public final List b(Object data) {
        // Children come from the province's sub list as CitySubNode with this group as parent.
        return com.baozi.treerecyclerview.c.b_2.a(((CityBean) data).getSub(), CitySubNode.class, this);
    }

    @Override
    public final void b(com.baozi.treerecyclerview.base.b_2 helper) {
        super.b(helper);
        helper.d(R.id.arrow_iv, isExpand() ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_right_black_24dp);
    }


    @Override
    public final boolean a(a_2 group) {
        // Selection changes before the base handling so the redraw reflects it.
        toggleChild(group);
        return super.a(group);
    }

    final void toggleChild(a_2 group) {
        // If the two modes compare equal, only one city stays selected, replacing the previous
        // one.
        if (c.a_2.b == c.a_2.a) {
            if (getSelectedChildren().size() != 0) {
                getSelectedChildren().set(0, group);
            } else {
                getSelectedChildren().add(group);
            }
        } else {
            // Otherwise toggle: add if absent, remove if present.
            int index = getSelectedChildren().indexOf(group);
            if (index == -1) {
                getSelectedChildren().add(group);
            } else {
                getSelectedChildren().remove(index);
            }
        }
    }

    public final boolean isAllChildrenSelected() {
        // Also true when the group has no children.
        return getSelectedChildren().containsAll(getChild());
    }

    private void onCheckBoxClick(com.baozi.treerecyclerview.base.b_2 helper, View view) {
        clickedByUser = !clickedByUser;
        // Read before clearing so the click flips between all and none.
        boolean isSelectedAll = !isAllChildrenSelected();

        getSelectedChildren().clear();
        // Adds every child only when there is at least one.
        if (isSelectedAll && c() != 0) {
            getSelectedChildren().addAll(getChild());
        }

        if (itemClickListener != null) {
            // Refreshes only when a listener is attached.
            itemClickListener.refresh();
        }
    }

    /**
     * Created on first use so it is never null.
     */
    public final List<a_2> getSelectedChildren() {
        if (selectedChildren == null) {
            selectedChildren = new ArrayList<>();
        }
        return selectedChildren;
    }
}

/*
 * Expandable city group that holds the selection for its CitySubNode children. Children are built
 * with this node as parent and read their checked state from getSelectedChildren on each bind. A
 * child tap toggles that child via onInterceptClick. The group checkbox selects or clears all
 * children and calls refreshListener so the host redraws. The check mark shows when every child is
 * selected and the group either has children or has clickedByUser set, which is the same test
 * SelectedCityActivity uses when collecting results.
 */
package com.galriria.auction.home.accident.selected.city;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.baozi.treerecyclerview.item.TreeSortItem;
import com.galriria.auction.R;
import com.galriria.auction.callback.Refreshable;
import com.galriria.auction.model.entity.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityGroupNode extends TreeSortItem {
    /**
     * Created on first use by getSelectedChildren. SelectedCityActivity also fills it through
     * toggleChild when restoring earlier picks.
     */
    private List<TreeItem> selectedChildren;
    /**
     * SelectedCityActivity sets this to itself after building the nodes. While it is null,
     * checkbox taps change the selection without a redraw.
     */
    Refreshable refreshListener;
    /**
     * Flipped by every group checkbox tap. In the bind and in the activity's result test it
     * matters only when the group has no children.
     */
    boolean clickedByUser = false;

    @Override
    public final int getLayoutId() {
        return R.layout.item_config_group;
    }

    @Override
    public final void getItemOffsets(Rect rect, RecyclerView.LayoutParams layoutParams, int index) {
        super.getItemOffsets(rect, layoutParams, index);
        // Groups get a top gap of 5, except the item at index 0, which gets none.
        rect.top = 5;
        if (index == 0) {
            rect.top = 0;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder helper) {
        helper.setImageResource(R.id.arrow_iv, isExpand() ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_right_black_24dp);
        helper.setText(R.id.group_cb, ((CityBean) data).name);
        // && binds tighter than ||. With 2 children both selected the box is checked whatever
        // clickedByUser is, while an empty group is checked only while clickedByUser is true.
        helper.setChecked(R.id.group_cb, isAllChildrenSelected() &&
                (getChild() != null && !getChild().isEmpty() || clickedByUser));
        helper.getView(R.id.group_cb).setClickable(false);
        helper.getView(R.id.group_cb).setOnClickListener(
                view -> onCheckBoxClick(helper, view));
    }

    @Override
    public final List initChildList(Object data) {
        // Passing this as parent is what CitySubNode checks for before binding its state.
        return ItemHelperFactory.createItems(((CityBean) data).getSub(), CitySubNode.class, this);
    }

    @Override
    public final void onClick(ViewHolder helper) {
        super.onClick(helper);
        // The arrow is redrawn after the base click, reading isExpand() as the base handling left
        // it.
        helper.setImageResource(R.id.arrow_iv, isExpand() ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_right_black_24dp);
    }


    @Override
    public final boolean onInterceptClick(TreeItem child) {
        // The child's selection flips before the base handling, whose return value is passed on
        // unchanged.
        toggleChild(child);
        return super.onInterceptClick(child);
    }

    final void toggleChild(TreeItem child) {
        if (TreeSelectItemGroup.SelectFlag.MULTIPLE_CHOICE == TreeSelectItemGroup.SelectFlag.SINGLE_CHOICE) {
            if (getSelectedChildren().size() != 0) {
                getSelectedChildren().set(0, child);
            } else {
                getSelectedChildren().add(child);
            }
        } else {
            // An absent child is appended and a present one removed, matched by equals.
            int index = getSelectedChildren().indexOf(child);
            if (index == -1) {
                getSelectedChildren().add(child);
            } else {
                getSelectedChildren().remove(index);
            }
        }
    }

    public final boolean isAllChildrenSelected() {
        return getSelectedChildren().containsAll(getChild());
    }

    private void onCheckBoxClick(ViewHolder helper, View view) {
        clickedByUser = !clickedByUser;
        // Read before clearing. With 2 of 5 selected, all 5 end up selected; with all 5 selected,
        // the list ends empty.
        boolean selectAll = !isAllChildrenSelected();

        getSelectedChildren().clear();
        // With no children there is nothing to add, and only clickedByUser changed.
        if (selectAll && getChildCount() != 0) {
            getSelectedChildren().addAll(getChild());
        }

        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    public final List<TreeItem> getSelectedChildren() {
        if (selectedChildren == null) {
            selectedChildren = new ArrayList<>();
        }
        return selectedChildren;
    }
}

/*
 * Expandable brand group that owns the selection for its child rows. initChildList builds the
 * children with this node as parent, so each child reads its checked state from
 * getSelectedChildren when it binds. A child tap toggles that child in the list through
 * onInterceptClick. The group checkbox selects or clears all children at once and asks
 * refreshListener to redraw. The group's own check mark needs every child selected and
 * clickedByUser set.
 */
package com.galriria.auction.home.accident.selected;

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
import com.galriria.auction.model.entity.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupNode extends TreeSortItem {
    /**
     * Accessed only through getSelectedChildren, which creates it on first use.
     */
    private List<TreeItem> selectedChildren;
    Refreshable refreshListener;
    /**
     * Flipped on every group checkbox tap, whether that tap selects or clears; the group's check
     * mark requires it to be true.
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
        helper.setText(R.id.group_cb, ((BrandBean) data).name);
        // With 3 children all selected but clickedByUser false, the box shows unchecked. An empty
        // child list passes containsAll, so an empty group's mark follows clickedByUser alone.
        helper.setChecked(R.id.group_cb, isAllChildrenSelected() && clickedByUser);
        helper.getView(R.id.group_cb).setClickable(false);
        // Each bind installs a new listener that captures this bind's helper and sends taps to
        // onCheckBoxClick.
        helper.getView(R.id.group_cb).setOnClickListener(view -> onCheckBoxClick(helper, view));
    }

    @Override
    public final List initChildList(Object data) {
        // Passing this as parent lets BrandChildNode find the group and its selection list.
        return ItemHelperFactory.createItems(((BrandBean) data).getSub(), BrandChildNode.class, this);
    }

    @Override
    public final void onClick(ViewHolder helper) {
        super.onClick(helper);
        // The arrow is redrawn after the base click handling, so it reflects isExpand() as that
        // handling left it.
        helper.setImageResource(R.id.arrow_iv, isExpand() ? R.drawable.ic_keyboard_arrow_down_black_24dp
                : R.drawable.ic_keyboard_arrow_right_black_24dp);
    }


    @Override
    public final boolean onInterceptClick(TreeItem child) {
        // The selection changes before the base handling runs, and the base return value is passed
        // through unchanged.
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
            // Toggles by equals lookup: an absent child is appended and a present one is removed,
            // so two taps on the same row restore the earlier state.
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
        // Decided from the state before clearing. With 1 of 3 children selected it is true and all
        // 3 are added; with all 3 selected it is false and the list stays empty.
        boolean selectAll = !isAllChildrenSelected();

        getSelectedChildren().clear();
        if (selectAll && getChildCount() != 0) {
            getSelectedChildren().addAll(getChild());
        }

        if (refreshListener != null) {
            // The outer redraw runs only when a listener is set.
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

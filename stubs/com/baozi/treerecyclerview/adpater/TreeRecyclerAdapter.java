package com.baozi.treerecyclerview.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TreeRecyclerView's TreeRecyclerAdapter: shows the top-level items of its item
 * manager, each group followed by its children while it is expanded (always, for SHOW_ALL). A tap
 * on a row is first offered to its group's onInterceptClick; a tap on a group expands or collapses
 * it; then the click listener, or else the item's onClick, gets the tap.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType type;
    private final ItemManager<TreeItem> itemManager = new ItemManager<>(this);
    protected OnItemClickListener mOnItemClickListener;

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** The rows shown, in order. */
    protected List<TreeItem> getShownItems() {
        List<TreeItem> shown = new ArrayList<>();
        for (TreeItem item : itemManager.getItems()) {
            addShown(item, shown);
        }
        return shown;
    }

    private void addShown(TreeItem item, List<TreeItem> shown) {
        shown.add(item);
        if (item instanceof TreeItemGroup) {
            TreeItemGroup group = (TreeItemGroup) item;
            if ((type == TreeRecyclerType.SHOW_ALL || group.isExpand()) && group.getChild() != null) {
                for (Object child : group.getChild()) {
                    addShown((TreeItem) child, shown);
                }
            }
        }
    }

    public TreeItem getData(int position) {
        return getShownItems().get(position);
    }

    @Override
    public int getItemCount() {
        return getShownItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getData(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(view -> onItemClick(holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        getData(position).onBindViewHolder(holder);
    }

    private void onItemClick(ViewHolder holder, int position) {
        TreeItem item = getData(position);
        TreeItemGroup parent = item.getParentItem();
        if (parent != null && parent.onInterceptClick(item)) {
            return;
        }
        if (item instanceof TreeItemGroup && type != TreeRecyclerType.SHOW_ALL) {
            TreeItemGroup group = (TreeItemGroup) item;
            group.setExpand(!group.isExpand());
            notifyDataSetChanged();
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder, position);
        } else {
            item.onClick(holder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }
}

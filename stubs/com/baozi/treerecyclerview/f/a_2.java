package com.baozi.treerecyclerview.f;

import android.view.View;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.manager.ItemManager;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;

/**
 * Alias of the TreeSortAdapter stand-in under the names the project calls it by; its rows' holders
 * are the holder's alias, and f is the click listener as the project sets it.
 */
public class a_2 extends TreeSortAdapter {
    public b f;

    public a_2(TreeRecyclerType type) {
        super(type);
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return f;
    }

    @Override
    protected ViewHolder createViewHolder(View itemView) {
        return new com.baozi.treerecyclerview.base.b_2(itemView);
    }

    /** The project's name for getData. */
    public TreeItem e(int position) {
        return getData(position);
    }

    /** The project's name for getItemManager. */
    public ItemManager d() {
        return getItemManager();
    }

    /** The project's name for getSortIndex. */
    public int a(Object sortKey) {
        return getSortIndex(sortKey);
    }

    /** Alias of OnItemClickListener, on the holder's alias. */
    public interface b extends OnItemClickListener {
        void a(com.baozi.treerecyclerview.base.b_2 viewHolder, int position);

        @Override
        default void onItemClick(ViewHolder viewHolder, int position) {
            a((com.baozi.treerecyclerview.base.b_2) viewHolder, position);
        }
    }
}

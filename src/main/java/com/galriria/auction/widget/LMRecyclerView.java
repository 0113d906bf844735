/*
 * A RecyclerView that records the scroll direction on every scroll callback and uses it to hide a
 * floating action button while moving down and show it while moving up. When scrolling settles, it
 * calls the load-more listener if the last adapter item is fully visible and the last movement was
 * downward.
 */
package com.galriria.auction.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class LMRecyclerView extends RecyclerView {

    private boolean isScrollingDown = true;
    private OnLoadMoreListener loadMoreListener;
    private FloatingActionButton fab;

    public LMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        // A dy of zero counts as not scrolling down, so it blocks loading more.
        isScrollingDown = dy > 0;

        if (fab != null) {
            if (isScrollingDown) {
                if (fab.isShown())
                    fab.hide(null, true);
            } else {
                if (!fab.isShown())
                    fab.show(null, true);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // Only works with a LinearLayoutManager; any other manager makes this cast throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = RecyclerView.NO_POSITION;
            // Searches children from the last one backward for the first that is completely
            // visible, so a partly visible last row does not count as reached.
            View lastVisibleView = layoutManager.findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
            if (lastVisibleView != null) {
                lastVisibleItem = layoutManager.getPosition(lastVisibleView);
            }

            int totalItemCount = 0;
			Adapter adapter = null;
			if (layoutManager.mRecyclerView != null) {
				adapter = layoutManager.mRecyclerView.getAdapter();
			}
			if (adapter != null) {
				totalItemCount = adapter.getItemCount();
			}

            // Example: with 20 items, the listener fires only if position 19 is fully visible and
            // the last dy was positive; an empty adapter never fires it.
            if ((totalItemCount > 0)                         &&
                ( lastVisibleItem == (totalItemCount - 1) )  &&
                    isScrollingDown                                   &&
                    loadMoreListener != null)
            {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

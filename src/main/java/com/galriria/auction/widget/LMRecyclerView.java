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
    public final void b(int dy) {
        // Records the direction of the latest scroll step for the idle check below; the button
        // hides going down and returns going up.
        isScrollingDown = dy > 0;

        if (fab != null) {
            if (isScrollingDown) {
                if (fab.isShown())
                    fab.b(null, true);
            } else {
                if (!fab.isShown())
                    fab.a(null, true);
            }
        }
    }

    @Override
    public final void d(int state) {
        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = -1;
            // Scans backwards from the last child for a fully visible view, so a partly shown last
            // row does not count as reached.
            View bview = layoutManager.a(layoutManager.n() - 1, -1, true, false);
            if (bview != null) {
                lastVisibleItem = LinearLayoutManager.b(bview);
            }

            int totalItemCount = 0;
			Adapter mAdapter = null;
			if (layoutManager.q != null) {
				mAdapter = layoutManager.q.getAdapter();
			}
			if (mAdapter != null) {
				totalItemCount = mAdapter.a();
			}

            // Loading more fires only once scrolling settles, with the last item fully in view,
            // and only if the last movement was downward.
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

package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/** Stand-in for the support LinearLayoutManager: items in one column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public SavedState mPendingSavedState;
    /** A position waiting to be scrolled to at the next layout, and its offset. */
    public int mPendingScrollPosition = RecyclerView.NO_POSITION;
    public int mPendingScrollPositionOffset;

    public LinearLayoutManager(Context context) {
    }

    /**
     * The first child from fromIndex towards toIndex that is completely (or, if accepted, partly)
     * inside the RecyclerView's visible area.
     */
    public View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        if (mRecyclerView == null) {
            return null;
        }
        // Uses the view's own scrollY because this RecyclerView scrolls as one view, while the
        // support one offsets its children.
        int top = mRecyclerView.getScrollY() + mRecyclerView.getPaddingTop();
        int bottom = mRecyclerView.getScrollY() + mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();
        int step = toIndex > fromIndex ? 1 : -1;
        View partlyVisible = null;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            boolean complete = child.getTop() >= top && child.getBottom() <= bottom;
            boolean partly = child.getBottom() > top && child.getTop() < bottom;
            if (completelyVisible ? complete : partly) {
                return child;
            }
            if (acceptPartiallyVisible && partly && partlyVisible == null) {
                partlyVisible = child;
            }
        }
        return partlyVisible;
    }

    /** The saved scroll state. */
    public static class SavedState {
        public int mAnchorPosition = RecyclerView.NO_POSITION;
    }
}

package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support LinearLayoutManager: items in one column. n is the pending saved state,
 * as the project reads it.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public SavedState n;

    public LinearLayoutManager(Context context) {
    }

    /**
     * The project's name for findOneVisibleChild: the first child from fromIndex towards toIndex
     * that is completely (or, if accepted, partly) inside the RecyclerView's visible area.
     */
    public View a(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        if (q == null) {
            return null;
        }
        int top = q.getScrollY() + q.getPaddingTop();
        int bottom = q.getScrollY() + q.getHeight() - q.getPaddingBottom();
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

    /** The saved scroll state; a is its anchor position. */
    public static class SavedState {
        public int a = RecyclerView.NO_POSITION;
    }
}

/*
 * Unlike the support RecyclerView, which creates holders only for rows near the visible area and
 * reuses them, this stub makes and binds a holder for every item on each rebuild, keeps them all
 * as children, and scrolls through the view's own scroll offset.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support RecyclerView: one holder made and bound per item of its adapter, laid
 * out in rows (LinearLayoutManager) or a grid (GridLayoutManager); it scrolls vertically and tells
 * its scroll callbacks.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private int scrollState = SCROLL_STATE_IDLE;
    private int contentHeight;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null layout manager fails here, while the support class accepts null.
        layoutManager.mRecyclerView = this;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Makes and binds one holder per item; the old holders are removed and lose their position. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
    }

    /**
     * Every item has a holder here, so any position in range finds one; the support class gives
     * null for items that are not laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    private int spans() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / spans();
        contentHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i += spans()) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(getChildCount(), i + spans()); j++) {
                View child = getChildAt(j);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                int childHeightSpec = params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), childHeightSpec);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            contentHeight += rowHeight;
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = (r - l - getPaddingLeft() - getPaddingRight()) / spans();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i += spans()) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(getChildCount(), i + spans()); j++) {
                View child = getChildAt(j);
                int left = getPaddingLeft() + (j - i) * columnWidth;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            top += rowHeight;
        }
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).mPendingScrollPosition != NO_POSITION) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            View target = getChildAt(linear.mPendingScrollPosition);
            if (target != null) {
                scrollTo(0, clamp(target.getTop() - getPaddingTop() + linear.mPendingScrollPositionOffset));
            }
            linear.mPendingScrollPosition = NO_POSITION;
            linear.mPendingScrollPositionOffset = 0;
        }
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, contentHeight - getHeight()));
    }

    @Override
    public void scrollBy(int x, int y) {
        int target = clamp(getScrollY() + y);
        int dy = target - getScrollY();
        scrollTo(0, target);
        if (dy != 0) {
            onScrolled(0, dy);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < contentHeight - getHeight();
    }

    public void scrollToPosition(int position) {
        View target = getChildAt(position);
        if (target != null) {
            scrollTo(0, clamp(target.getTop() - getPaddingTop()));
        }
    }

    /** Scrolls until the item is fully in view, settling, then idle. */
    public void smoothScrollToPosition(int position) {
        // The support class scrolls in animated steps after this call returns; here the jump is
        // made at once, and the settling and idle states are both reported before it returns.
        View target = getChildAt(position);
        if (target == null) {
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        if (target.getTop() < getScrollY() + getPaddingTop()) {
            scrollBy(0, target.getTop() - getPaddingTop() - getScrollY());
        } else if (target.getBottom() > getScrollY() + getHeight() - getPaddingBottom()) {
            scrollBy(0, target.getBottom() - (getScrollY() + getHeight() - getPaddingBottom()));
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        onScrollStateChanged(state);
    }

    public void onScrolled(int dx, int dy) {
    }

    public void onScrollStateChanged(int state) {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }

        /**
         * The support class updates and animates only the removed row; this stub rebuilds every
         * row.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        /**
         * In the support class the layout and adapter positions can differ while changes are
         * pending; here both read the same field.
         */
        public final int getLayoutPosition() {
            return position;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** Places the items of a RecyclerView. */
    public abstract static class LayoutManager {
        public RecyclerView mRecyclerView;

        int spanCount() {
            return 1;
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getPosition(View view) {
            for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof RecyclerView) {
                    return ((RecyclerView) parent).indexOfChild(view);
                }
            }
            return NO_POSITION;
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }
    }
}

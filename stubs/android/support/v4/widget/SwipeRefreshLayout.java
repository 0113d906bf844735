package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the support SwipeRefreshLayout: a downward pull on its content, longer than the
 * trigger distance, starts refreshing and calls the listener.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final float triggerDistance;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag here and draws no progress indicator, unlike the support library, which
     * shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        boolean contentAtTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && contentAtTop && event.getY() > downY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP && !refreshing && event.getY() - downY > triggerDistance) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}

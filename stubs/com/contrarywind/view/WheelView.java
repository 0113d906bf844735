package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.LoopViewGestureListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.timer.MessageHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for com.contrarywind:wheelview's WheelView (not served): a vertical wheel of items that
 * scrolls with the finger, flings, settles on an item and tells its listener the item it settled
 * on. The gesture listener (LoopViewGestureListener), inertia task (InertiaTimerTask) and message
 * handler (MessageHandler) drive it.
 */
public class WheelView extends View {
    public enum ACTION { CLICK, FLING, DAGGLE }

    /** The selection listener. */
    public OnItemSelectedListener onItemSelectedListener;
    /** The executor a fling's inertia runs on. */
    public final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    /** The running fling. */
    public ScheduledFuture<?> mFuture;
    /** Whether the items wrap around. */
    public boolean isLoop;

    /**
     * The number of visible rows is fixed in this stub; the library's wheel lets
     * setItemsVisibleCount change it.
     */
    private static final int ITEMS_VISIBLE = 7;

    private final Handler handler = new MessageHandler(this);
    private final GestureDetector gestureDetector;
    private final Settle settle = new Settle();
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private final int touchSlop;
    private WheelAdapter adapter;
    private float textSize;
    private float itemHeight;
    private float totalScrollY;
    private int initPosition;
    private float previousY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintIndicator.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The size in sp; an item is twice as high. */
    public final void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        itemHeight = textSize * 2;
        requestLayout();
    }

    public final void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public final void setDividerColor(int color) {
        paintIndicator.setColor(color);
    }

    public final void setCurrentItem(int item) {
        cancelFuture();
        initPosition = item;
        totalScrollY = 0;
        invalidate();
    }

    /** The item at the centre line. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final float getItemHeight() {
        return itemHeight;
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The message handler the inertia task talks to. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Stops a running fling or settle. */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
        handler.removeCallbacks(settle);
    }

    /**
     * Scrolls until an item sits on the centre line, then tells the listener (message 3000): after
     * a fling or a drag the nearest item, after a tap the item tapped.
     */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            settle.offset = Math.round(totalScrollY / itemHeight) * itemHeight - totalScrollY;
        }
        // The settle runs through the handler here, not on mExecutor as in the library, so mFuture
        // is never set by it and cancelFuture stops it only through removeCallbacks.
        handler.post(settle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY = bounded(totalScrollY + previousY - event.getRawY());
                previousY = event.getRawY();
                invalidate();
                break;
            default:
                if (flung) {
                    break;
                }
                if (Math.abs(event.getRawY() - downY) < touchSlop) {
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    float target = bounded((Math.round(totalScrollY / itemHeight) + steps) * itemHeight);
                    settle.offset = target - totalScrollY;
                    smoothScroll(ACTION.CLICK);
                } else {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }

    /** Keeps a wheel that does not wrap between its first and last item. */
    private float bounded(float scrollY) {
        if (isLoop) {
            return scrollY;
        }
        float min = -initPosition * itemHeight;
        float max = (getItemsCount() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(max, scrollY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * ITEMS_VISIBLE), heightMeasureSpec));
    }

    /**
     * This stub draws the items as flat rows at even spacing; the library draws them on a curved,
     * three-dimensional wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paintIndicator);
        if (count == 0) {
            return;
        }
        int centered = Math.round(totalScrollY / itemHeight);
        float shift = totalScrollY - centered * itemHeight;
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = initPosition + centered + i;
            if (isLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            canvas.drawText(text, getWidth() / 2f, center + i * itemHeight - shift + textSize / 3, i == 0 ? paintCenter : paintOuter);
        }
    }

    /** Moves a tenth of the way to the item each frame, then lands on it and tells the listener. */
    private final class Settle implements Runnable {
        float offset;

        @Override
        public void run() {
            if (Math.abs(offset) <= 1) {
                totalScrollY += offset;
                offset = 0;
                invalidate();
                handler.sendEmptyMessage(3000);
                return;
            }
            float step = Math.abs(offset) < 10 ? Math.signum(offset) : offset / 10;
            totalScrollY += step;
            offset -= step;
            invalidate();
            handler.postDelayed(this, 10);
        }
    }
}

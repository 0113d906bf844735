/*
 * Turns a fling on a WheelView into inertia scrolling: any running scroll task is cancelled first,
 * then an InertiaTimerTask with the fling's vertical speed runs every 5 ms on the wheel's
 * executor.
 */
package com.contrarywind.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.timer.InertiaTimerTask;
import com.contrarywind.view.WheelView;

import java.util.concurrent.TimeUnit;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public LoopViewGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Cancelling first keeps two tasks from moving the wheel at once.
        wheelView.cancelFuture();
        wheelView.mFuture = wheelView.mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(wheelView, velocityY), 0L, 5L,
                TimeUnit.MILLISECONDS);
        return true;
    }
}

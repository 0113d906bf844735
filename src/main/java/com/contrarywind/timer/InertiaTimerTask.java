/*
 * Runs one inertia step of a wheel's fling on each tick. It moves the scroll offset by a hundredth
 * of the current speed, slows the speed by 20, and asks the wheel's handler to redraw. Once the
 * speed is within 20 of zero, it stops the schedule and asks for a settling scroll.
 */
package com.contrarywind.timer;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final WheelView mWheelView;
    private final float mFirstVelocityY;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that the first tick has not yet run.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Clamps the starting speed to ±2000: 3500 becomes 2000, -2600 becomes -2000, and 1500
            // stays as it is.
            this.mCurrentVelocityY = Math.abs(mFirstVelocityY) > 2000.0f ? mFirstVelocityY > 0.0f ? 2000.0f : -2000.0f : mFirstVelocityY;
        }

        int what;
        if (Math.abs(mCurrentVelocityY) >= 0.0f && Math.abs(mCurrentVelocityY) <= 20.0f) {
            mWheelView.cancelFuture();
            what = 2000;
        } else {
            // A speed of 1500 moves the offset by 15 this tick, and the decay below then drops the
            // speed to 1480.
            int step = (int) (mCurrentVelocityY / 100.0f);
            mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - step);
            // A non-looping wheel is bounded by its first and last item, both measured from the
            // initial position.
            if (!mWheelView.isLoop) {
                float itemHeight = mWheelView.getItemHeight();
                float top = (-mWheelView.getInitPosition()) * itemHeight;
                float bottom = ((mWheelView.getItemsCount() - 1) - mWheelView.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, that end is moved to the offset before this
                // step, so the check below stops the wheel there.
                if (mWheelView.getTotalScrollY() - (itemHeight * 0.25d) < top) {
                    top = mWheelView.getTotalScrollY() + step;
                } else {
                    if (mWheelView.getTotalScrollY() + (itemHeight * 0.25d) > bottom) {
                        bottom = mWheelView.getTotalScrollY() + step;
                    }
                }

                if (mWheelView.getTotalScrollY() <= top) {
                    // Hitting an end sets a small speed pointing back inward; the decay below
                    // brings it to 20, so the next tick ends the fling.
                    this.mCurrentVelocityY = 40.0f;
                    mWheelView.setTotalScrollY((int) top);
                } else if (mWheelView.getTotalScrollY() >= bottom) {
                    mWheelView.setTotalScrollY((int) bottom);
                    this.mCurrentVelocityY = -40.0f;
                }
            }
            if (this.mCurrentVelocityY < 0.0f) {
                this.mCurrentVelocityY = this.mCurrentVelocityY + 20.0f;
            } else {
                this.mCurrentVelocityY = this.mCurrentVelocityY - 20.0f;
            }
            what = 1000;
        }
        // 1000 asks for a redraw and 2000 for a settling scroll, as MessageHandler handles them.
        mWheelView.getHandler().sendEmptyMessage(what);
    }
}

package com.contrarywind.c;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

import java.util.concurrent.TimeUnit;

public final class a_2 extends GestureDetector.SimpleOnGestureListener {
    private final WheelView a;

    public a_2(WheelView wheelView) {
        this.a = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        WheelView wheelView = this.a;
        wheelView.a();
        wheelView.d = wheelView.c.scheduleWithFixedDelay(new com.contrarywind.d.a_2(wheelView, velocityY), 0L, 5L,
                TimeUnit.MILLISECONDS);
        return true;
    }
}

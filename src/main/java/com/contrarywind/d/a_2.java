package com.contrarywind.d;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class a_2 extends TimerTask {
    private final WheelView c;
    private final float b;
    private float a;

    public a_2(WheelView wheelView, float velocityY) {
        this.c = wheelView;
        this.b = velocityY;
        a = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (a == 2147483647f) {
            this.a = Math.abs(b) > 2000.0f ? b > 0.0f ? 2000.0f : -2000.0f : b;
        }

        int what;
        if (Math.abs(a) >= 0.0f && Math.abs(a) <= 20.0f) {
            c.a();
            what = 2000;
        } else {
            int step = (int) (a / 100.0f);
            WheelView wheelView = this.c;
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
            if (!wheelView.e) {
                float itemHeight = wheelView.getItemHeight();
                float defaultSize = (-wheelView.getInitPosition()) * itemHeight;
                float defaultSize2 = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
                double totalScrollY = wheelView.getTotalScrollY();
                if (totalScrollY - (itemHeight * 0.25d) < defaultSize) {
                    defaultSize = wheelView.getTotalScrollY() + step;
                } else {
                    double totalScrollY2 = wheelView.getTotalScrollY();
                    if (totalScrollY2 + (itemHeight * 0.25d) > defaultSize2) {
                        defaultSize2 = wheelView.getTotalScrollY() + step;
                    }
                }

                if (wheelView.getTotalScrollY() <= defaultSize) {
                    this.a = 40.0f;
                    wheelView.setTotalScrollY((int) defaultSize);
                } else if (wheelView.getTotalScrollY() >= defaultSize2) {
                    wheelView.setTotalScrollY((int) defaultSize2);
                    this.a = -40.0f;
                }
            }
            float f = this.a;
            if (f < 0.0f) {
                this.a = f + 20.0f;
            } else {
                this.a = f - 20.0f;
            }
            what = 1000;
        }
        c.getHandler().sendEmptyMessage(what);
    }
}

package com.contrarywind.view;

/** Stand-in for the wheel view's selected-item runnable (com.contrarywind:wheelview is not served): tells the listener the item the wheel settled on. */
public final class WheelView$1 implements Runnable {
    private final WheelView a;

    public WheelView$1(WheelView wheelView) {
        this.a = wheelView;
    }

    @Override
    public void run() {
        a.a.onItemSelected(a.getCurrentItem());
    }
}

package com.contrarywind.view;

/** Stand-in for the wheel view's selected-item runnable (com.contrarywind:wheelview is not served): tells the listener the item the wheel settled on. */
public final class OnItemSelectedRunnable implements Runnable {
    private final WheelView wheelView;

    public OnItemSelectedRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}

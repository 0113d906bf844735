/*
 * Runs a WheelView's scroll signals on the handler's thread: 1000 redraws the wheel, 2000 starts a
 * fling smooth scroll, and 3000 posts the item-selected callback 200 ms later when a listener is
 * set. Other codes are ignored.
 */
package com.contrarywind.timer;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.OnItemSelectedRunnable;
import com.contrarywind.view.WheelView;

public final class MessageHandler extends Handler {
    private final WheelView wheelView;

    public MessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.wheelView.invalidate();
                return;
            case 2000:
                this.wheelView.smoothScroll(WheelView.ACTION.FLING);
                return;
            case 3000:
                if (wheelView.onItemSelectedListener != null) {
                    wheelView.postDelayed(new OnItemSelectedRunnable(wheelView), 200L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

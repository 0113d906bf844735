package com.contrarywind.d;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;
import com.contrarywind.view.WheelView$1;

public final class b_2 extends Handler {
    private final WheelView a;

    public b_2(WheelView wheelView) {
        this.a = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.a.invalidate();
                return;
            case 2000:
                this.a.a(WheelView.a_2.b);
                return;
            case 3000:
                WheelView wheelView = this.a;
                if (wheelView.a != null) {
                    wheelView.postDelayed(new WheelView$1(wheelView), 200L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Shows a full-screen splash layout for two seconds, then opens the main page through ARouter and
 * finishes itself.
 */
package com.galriria.auction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.base.BaseActivity;

import java.lang.ref.WeakReference;

public class LaunchActivity extends BaseActivity {
    private Handler handler = new LaunchHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_launch);
        // Message code 66 is the only one LaunchHandler acts on, so this single delayed message
        // drives the whole splash-to-main transition after 2000 ms.
        this.handler.sendEmptyMessageDelayed(66, 2000L);
    }

    /**
     * The empty override ignores the back button, so the splash cannot be left before the delayed
     * navigation runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * As a static nested class holding only a WeakReference, the handler does not keep the
     * activity reachable while the delayed message is pending.
     */
    static final class LaunchHandler extends Handler {
        private final WeakReference<LaunchActivity> activityRef;

        public LaunchHandler(LaunchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity is already gone when the delay ends, neither navigation nor finish
            // happens.
            if (msg.what == 66 && this.activityRef.get() != null) {
                ARouter.getInstance().build("/auction/home/page_main").navigation();
                this.activityRef.get().finish();
            }
        }
    }
}

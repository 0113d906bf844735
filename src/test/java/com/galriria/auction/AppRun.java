package com.galriria.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: `mvn -B test -Dtest=AppRun` starts the app in Robolectric at its launcher activity,
 * against the stand-in server (started in-process), waits out the splash and prints what the main
 * screen shows.
 */
public class AppRun extends ServerTestBase {
    @Test
    public void run() {
        // Storage is granted first, so the main screen starts without asking for it and its texts
        // are not hidden behind a permission dialog.
        shadowOf(MainShellTest.app()).grantPermissions(MainShellTest.WRITE, MainShellTest.READ);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("Splash: " + texts(launch.getWindow().getDecorView(), new StringBuilder()));
        // This runs out the splash's two-second delay; the activity it asked for is then read back
        // from the shadow application.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = MainShellTest.nextStarted();
        // Robolectric does not follow startActivity, so the main screen is built from the intent
        // the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        System.out.println("Main screen (" + next.getComponent().getShortClassName() + "): "
                + texts(main.getWindow().getDecorView(), new StringBuilder()));
        // Any alert still showing, such as an update prompt, is printed together with the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
    }

    /** The texts of the shown text views under view, in order. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A hidden view is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        // The walk is depth-first, so texts print in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

package com.galriria.auction.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the mine tab's tests: start a screen, read its rows and toast, check the next screen. */
public abstract class MineTestBase extends ServerTestBase {

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        // visible() attaches the window, so views are measured and laid out; rows and wheel
        // heights depend on that.
        A activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The row view at a position of a list. */
    protected static View row(RecyclerView list, int position) {
        // Idles first so pending loads and layout have run; only a laid-out position has a view
        // holder, otherwise this throws.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(RecyclerView list) {
        idle();
        // Counts the adapter's items, including any not laid out.
        return list.getAdapter().getItemCount();
    }

    /** The views of a type under a root, the root included, in layout order. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the app started last, or null; earlier ones are dropped. */
    protected static Intent started() {
        idle();
        Intent last = null;
        // Empties the started queue, so each call sees only starts since the last one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** The last screen started is the activity of the route. */
    protected static Intent assertRoute(String path) {
        Intent intent = started();
        assertNotNull("nothing started for " + path, intent);
        // Compares against the route's destination class, so tests name routes, not activity
        // classes.
        assertEquals(path, ARouter.route(path).getDestination().getName(), intent.getComponent().getClassName());
        return intent;
    }
}

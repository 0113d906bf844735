package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for the design FloatingActionButton: an ImageButton that hides and shows. */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        hide(null, true);
    }

    public void show() {
        show(null, true);
    }

    public void hide(OnVisibilityChangedListener listener, boolean fromUser) {
        // Hides at once, always as GONE; the library animates and uses INVISIBLE unless fromUser
        // is true.
        setVisibility(GONE);
        if (listener != null) {
            listener.onHidden(this);
        }
    }

    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public abstract static class OnVisibilityChangedListener {
        public void onShown(FloatingActionButton fab) {
        }

        public void onHidden(FloatingActionButton fab) {
        }
    }
}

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
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** The project's name for hide (the listener is not used). */
    public void b(Object listener, boolean fromUser) {
        hide();
    }

    /** The project's name for show (the listener is not used). */
    public void a(Object listener, boolean fromUser) {
        show();
    }
}

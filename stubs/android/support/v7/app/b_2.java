package android.support.v7.app;

import android.content.Context;

/** Alias of the appcompat AlertDialog stand-in under the name the project calls it by. */
public class b_2 extends AlertDialog {
    public b_2(Context context) {
        super(context);
    }
}

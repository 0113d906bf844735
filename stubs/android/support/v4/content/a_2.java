package android.support.v4.content;

import android.content.Context;

/** Alias of the ContextCompat stand-in under the name the project calls it by. */
public class a_2 extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}

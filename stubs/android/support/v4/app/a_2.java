package android.support.v4.app;

import android.app.Activity;

/** Alias of the ActivityCompat stand-in under the name the project calls it by. */
public class a_2 extends ActivityCompat {
    public static boolean a(Activity activity, String permission) {
        return shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void a(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, 0);
    }
}

package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support ActivityCompat: the platform's runtime-permission calls. */
public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Needs API 23; the library also covers older platforms.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat (short name a_2): asks for permissions with request code 200. */
public final class a_2 {
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 200);
    }
}

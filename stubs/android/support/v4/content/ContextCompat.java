package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's ContextCompat: asks the framework for this process's permission. */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

/*
 * Shared static state and helpers: app lists filled by JsonParser, paging and selection indexes,
 * fixed share and link strings, a connectivity check, and a dialog that sends the user to system
 * settings when offline.
 */
package belrenor.threeddrawingdesignideas.free.d;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import belrenor.threeddrawingdesignideas.free.b.AppItem;

import java.util.ArrayList;

public final class AppUtils {


    /**
     * Cleared and refilled on each JsonParser.parseSplashApps call; parseExitApps does the same
     * for exitApps.
     */
    public static ArrayList<AppItem> splashApps = new ArrayList<>();

    public static ArrayList<AppItem> exitApps = new ArrayList<>();

    public static int imageIndex;
    public static int selectedPosition;

    public static String shareText = "Get more Creative 3D Drawing Design Ideas from : ";
    public static String moreAppsLink = "https://link.example/more-apps";
    public static String developerLink = "https://apps.example/developer";
    public static String privacyPolicyLink = "https://privacy.example/policy.html";


    public static int pageIndex;


    @SuppressLint("WrongConstant")
    public static boolean isNetworkAvailable(final Context context) {
        // Returns true whenever any active network is reported, without checking that it actually
        // reaches the internet.
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo() != null;
    }

    /**
     * The OK button opens the device settings screen; the dialog uses the light device theme and
     * is shown at once.
     */
    public static void showNoInternetDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Network Connection Error");
        builder.setMessage("Oops!! No Internet Connection Available. Please try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                context.startActivity(new Intent("android.settings.SETTINGS"));
            }
        });
        builder.show();
    }
}

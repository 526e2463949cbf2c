/*
 * Connectivity broadcast receiver that reacts according to the type of the owner Context it was
 * built with. When offline it shows the no-internet dialog, and for MainActivity and ExitActivity
 * also loads JSON cached in Prefs; when online it reloads only data that is still missing. Built
 * with the no-argument constructor, owner is null, so no branch matches and broadcasts are
 * ignored.
 */
package belrenor.threeddrawingdesignideas.free.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belrenor.threeddrawingdesignideas.free.activity.DashBoardActivity;
import belrenor.threeddrawingdesignideas.free.activity.ExitActivity;
import belrenor.threeddrawingdesignideas.free.activity.FavouriteActivity;
import belrenor.threeddrawingdesignideas.free.activity.MainActivity;
import belrenor.threeddrawingdesignideas.free.activity.MainApplication;
import belrenor.threeddrawingdesignideas.free.activity.SimpleImageActivity;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.JsonSource;
import belrenor.threeddrawingdesignideas.free.d.Prefs;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Compared with instanceof in onReceive; the context passed to onReceive is not used.
     */
    Context owner;

    public NetworkReceiver(Context owner) {
        this.owner = owner;
    }

    public NetworkReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner instanceof MainActivity) {
            MainActivity activity = (MainActivity) owner;
            if (!AppUtils.isNetworkAvailable(activity)) {
                // Any exception from the dialog or from loading the cache is printed and
                // swallowed, so it does not propagate out of onReceive.
                try {
                    AppUtils.showNoInternetDialog(activity);
                    activity.loadRecords(Prefs.getStringValue(JsonSource.JSONSPLASH));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only one reload per broadcast: splash apps are fetched only when images already
                // exist, otherwise refreshRecords runs first. Both halves of each condition test
                // the same emptiness.
                if (JsonParser.images.size() == 0 || JsonParser.images.isEmpty()) {
                    MainApplication.refreshRecords();
                } else if (AppUtils.splashApps.size() == 0 || AppUtils.splashApps.isEmpty()) {
                    activity.fetchSplashData();
                }
            }
        } else if (owner instanceof ExitActivity) {
            ExitActivity activity = (ExitActivity) owner;
            if (!AppUtils.isNetworkAvailable(activity)) {
                try {
                    AppUtils.showNoInternetDialog(activity);
                    // Falls back to the exit list cached under JSONSEXIT.
                    activity.showExitList(Prefs.getStringValue(JsonSource.JSONSEXIT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (AppUtils.exitApps.size() == 0 || AppUtils.exitApps.isEmpty()) {
                    // Reloads only when the exit list is empty, so a populated list is not fetched
                    // again.
                    activity.loadExitData();
                }
            }
        } else if (owner instanceof DashBoardActivity) {
            DashBoardActivity activity = (DashBoardActivity) owner;
            // Dashboard, favourites and image screens only show the dialog when offline and do
            // nothing when connectivity returns.
            if (!AppUtils.isNetworkAvailable(activity)) {
                try {
                    AppUtils.showNoInternetDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (owner instanceof FavouriteActivity) {
            FavouriteActivity activity = (FavouriteActivity) owner;
            if (!AppUtils.isNetworkAvailable(activity)) {
                try {
                    AppUtils.showNoInternetDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (owner instanceof SimpleImageActivity) {
            SimpleImageActivity activity = (SimpleImageActivity) owner;
            if (!AppUtils.isNetworkAvailable(activity)) {
                try {
                    AppUtils.showNoInternetDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

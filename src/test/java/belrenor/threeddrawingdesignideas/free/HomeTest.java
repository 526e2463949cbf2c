/*
 * Exercises MainActivity, the launcher screen, together with ExitActivity and the connectivity
 * broadcast. The stub server serves three promoted apps, and the text of the grid's txtName views
 * is read back as the list the screen shows. Tests cover opening an app's store link and the toast
 * when nothing can open it. They cover the screen buttons and the more button acting only after
 * the ad dialog's delay, and the offline, missing-permission and refused-permission paths. They
 * also cover the back-to-exit result round trip and what a connectivity broadcast reloads online
 * or shows from the cache offline.
 */
package belrenor.threeddrawingdesignideas.free;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import belrenor.threeddrawingdesignideas.free.activity.DashBoardActivity;
import belrenor.threeddrawingdesignideas.free.activity.ExitActivity;
import belrenor.threeddrawingdesignideas.free.activity.FavouriteActivity;
import belrenor.threeddrawingdesignideas.free.activity.MainActivity;
import belrenor.threeddrawingdesignideas.free.activity.MyCreationActivity;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.JsonSource;
import belrenor.threeddrawingdesignideas.free.d.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTestBase {
    private MainActivity launch() {
        // The intent the launcher itself would send, so MainActivity starts as it does from the
        // home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private List<String> appNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // The explicit type argument lets the matched views be read as TextViews.
        for (TextView name : AppTestBase.<TextView>all(activity.getWindow().getDecorView(), R.id.txtName)) {
            names.add(name.getText().toString());
        }
        return names;
    }

    private MainActivity launchWithGrid() {
        MainActivity home = launch();
        // Three is the number of apps the stub server lists.
        waitFor(() -> appNames(home).size() == 3);
        return home;
    }

    @Test
    public void startFillsTheGridWithThePromotedApps() {
        MainActivity home = launch();
        waitFor(() -> !appNames(home).isEmpty());
        assertEquals(Arrays.asList("Paint Ideas", "Sketch Book", "Colour Pages"), appNames(home));
    }

    @Test
    public void tapOnAnAppOpensItsLinkOrSaysThereIsNoPlayStore() {
        MainActivity home = launchWithGrid();
        // Row 1 is the second served app, whose link is checked next.
        all(home.getWindow().getDecorView(), R.id.ll_app).get(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.sketch.book", opened.getDataString());

        // From here startActivity throws when no activity resolves the intent. The app answers
        // that with the toast below.
        shadowOf(app).checkActivities(true);
        all(home.getWindow().getDecorView(), R.id.ll_app).get(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtonsOpenTheirScreensAfterTheAdDialog() {
        // With storage permission granted, the buttons go past the permission check.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity home = launch();
        int[] buttons = {R.id.iv_Start, R.id.iv_Favourite, R.id.iv_Download};
        Class<?>[] screens = {DashBoardActivity.class, FavouriteActivity.class, MyCreationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Nothing starts at the click itself; the screen opens only when the dialog delay runs
            // out.
            assertNull(shadowOf(home).getNextStartedActivity());
            passDialogDelay();
            // getNextStartedActivity consumes the entry, so each pass sees only the start its own
            // click caused.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.iv_More).performClick();
        passDialogDelay();
        // The more button opens the developer link rather than one of the app's screens.
        assertEquals(AppUtils.developerLink, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeButtonWithoutNetworkShowsTheDialogAndNoScreen() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity home = launch();
        // Going offline after launch lets the startup loads finish first.
        goOffline();
        home.findViewById(R.id.iv_Start).performClick();
        passDialogDelay();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Network Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void homeButtonWithoutPermissionOnlyAsksForIt() {
        MainActivity home = launch();
        home.findViewById(R.id.iv_Start).performClick();
        passDialogDelay();
        // Drains every started intent, and each must be a permission request rather than a screen.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        // Request code 200 is the code that onRequestPermissionsResult is fed in the last test.
        assertEquals(200, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backOpensTheExitScreenWhoseYesClosesTheAppAndNoKeepsIt() {
        MainActivity home = launch();
        home.onBackPressed();
        // Started for a result, so ExitActivity's answer comes back to MainActivity.
        Intent exitIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // Hands No's result, the default RESULT_CANCELED, back to the home screen.
        shadowOf(home).receiveResult(exitIntent, shadowOf(no).getResultCode(), null);
        assertFalse(home.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // Waits for the exit grid so its fetch has finished before Yes closes the screen.
        waitFor(() -> all(yes.getWindow().getDecorView(), R.id.txtName).size() == 3);
        yes.findViewById(R.id.btn_yes).performClick();
        shadowOf(home).receiveResult(exitIntent, shadowOf(yes).getResultCode(), null);
        // RESULT_OK from Yes makes the home screen finish too.
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineBroadcastShowsTheDialogAndTheCachedList() {
        MainActivity home = launchWithGrid();
        // Puts a one-app list in the cache, so the offline path can be told apart from the served
        // three.
        Prefs.putStringValue(JsonSource.JSONSPLASH, "{\"Data\": [{\"appImage\": \"paint.png\","
                + " \"Application Link\": \"market://details?id=cached\", \"Application Name\": \"Cached App\"}]}");
        goOffline();
        // The broadcast arrives while the shadow network is off.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("Network Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(Arrays.asList("Cached App"), appNames(home));
    }

    @Test
    public void onlineBroadcastLoadsOnlyWhatIsMissing() {
        MainActivity home = launchWithGrid();
        // With the apps list emptied, an online broadcast must fetch it again.
        AppUtils.splashApps.clear();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> AppUtils.splashApps.size() == 3);
        // The image list still holds the five records of the first page, so the broadcast did not
        // refetch records that were already there.
        assertEquals(5, belrenor.threeddrawingdesignideas.free.parser.JsonParser.images.size());
    }

    @Test
    public void refusedPermissionShowsTheRetryDialogAndAnEmptyResultDoesNot() {
        MainActivity home = launch();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // An empty result array counts as no answer: the latest dialog stays the one from before.
        home.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[0]);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // A denial opens the dialog that asks the user to allow storage access.
        home.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("You need to allow access Storage Permissions from Allow button or App Permissions",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}

/*
 * Drives the drawing viewer, SimpleImageActivity, and the app's menus through Robolectric using
 * fixtures from AppTestBase. Each test opens a viewer at a list position, clicks or swipes, and
 * then checks shared results: the pager's current item, the size of the static JsonParser.images
 * list, the favourites store, files in the downloads folder and the intents the activity started.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import belrenor.threeddrawingdesignideas.free.activity.MyCreationActivity;
import belrenor.threeddrawingdesignideas.free.activity.SimpleImageActivity;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.FavouritesStore;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class ViewerTest extends AppTestBase {
    private SimpleImageActivity open(int position) {
        Intent intent = new Intent(app, SimpleImageActivity.class).putExtra("ImagePOS", position);
        return Robolectric.buildActivity(SimpleImageActivity.class, intent).setup().get();
    }

    private static int current(SimpleImageActivity viewer) {
        return ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem();
    }

    /**
     * Reads the file kept under SERVER_FOLDER/images for an image name; these are the bytes a
     * download must match.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File(SERVER_FOLDER, "images/" + name).toPath());
    }

    @Test
    public void nextAndPreviousMoveAndNextOnTheLastLoadedDrawingLoadsTheNextPage() {
        SimpleImageActivity viewer = open(3);
        viewer.findViewById(R.id.iv_Next).performClick();
        assertEquals(4, current(viewer));
        viewer.findViewById(R.id.iv_Privieus).performClick();
        assertEquals(3, current(viewer));
        // From 3, the first Next reaches 4. The second, on the last drawing loaded so far, leaves
        // the pager at 4 and starts loading the next page, which brings the list to 10 drawings;
        // Next can pass 4 only after that.
        viewer.findViewById(R.id.iv_Next).performClick();
        viewer.findViewById(R.id.iv_Next).performClick();
        waitFor(() -> JsonParser.images.size() == 10);
        assertEquals(4, current(viewer));
        viewer.findViewById(R.id.iv_Next).performClick();
        assertEquals(5, current(viewer));
    }

    @Test
    public void swipingOntoTheLastLoadedDrawingLoadsTheNextPage() {
        SimpleImageActivity viewer = open(3);
        View pager = viewer.findViewById(R.id.pager);
        long start = SystemClock.uptimeMillis();
        // A leftward drag of 200 px in 40 ms with no vertical movement: the stub ViewPager's fling
        // handler sees a negative horizontal speed larger than the vertical one and steps from 3
        // to 4.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 250, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 50, 200, 0));
        assertEquals(4, current(viewer));
        waitFor(() -> JsonParser.images.size() == 10);
    }

    @Test
    public void favouriteButtonStoresTheDrawingAndTurnsItsIconOn() {
        SimpleImageActivity viewer = open(2);
        ImageView favourite = viewer.findViewById(R.id.iv_Favourite);
        favourite.performClick();
        // The drawing at position 2 has the id "3" in the served data.
        assertEquals("3", FavouritesStore.getFavourites(viewer).get(0).id);
        // Comparing constant states checks that the icon came from the ic_favorite resource, not
        // merely that some drawable is set.
        assertEquals(viewer.getDrawable(R.drawable.ic_favorite).getConstantState(), favourite.getDrawable().getConstantState());
        // A second viewer on the same drawing starts with the icon on, so the state is read from
        // the store and not only set by the click.
        ImageView reopened = open(2).findViewById(R.id.iv_Favourite);
        assertEquals(viewer.getDrawable(R.drawable.ic_favorite).getConstantState(), reopened.getDrawable().getConstantState());
        reopened.performClick();
        assertTrue(FavouritesStore.getFavourites(viewer).isEmpty());
    }

    @Test
    public void downloadSavesTheServedBytesAndASecondOneSaysItIsThere() throws Exception {
        SimpleImageActivity viewer = open(0);
        viewer.findViewById(R.id.iv_Download).performClick();
        passDialogDelay();
        // Position 0 is drawing01.png. The wait needs both its full 15669 bytes on disk and at
        // least one broadcast from the activity, so the byte check does not race the download.
        File saved = new File(downloads(), "drawing01.png");
        waitFor(() -> saved.length() == 15669 && !shadowOf(viewer).getBroadcastIntents().isEmpty());
        assertArrayEquals(served("drawing01.png"), Files.readAllBytes(saved.toPath()));

        viewer.findViewById(R.id.iv_Download).performClick();
        passDialogDelay();
        // The second click finds the file already present and answers with this toast.
        assertEquals("Image is Already Downloaded. Please check it in Downloads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsAMissingFileFirstThenSendsItsContentUri() throws Exception {
        SimpleImageActivity viewer = open(1);
        viewer.findViewById(R.id.iv_Share).performClick();
        // peek leaves the started intent in the queue, so the loop's first pass still reads the
        // one from this click.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        File saved = new File(downloads(), "drawing02.png");
        assertArrayEquals(served("drawing02.png"), Files.readAllBytes(saved.toPath()));
        // Pass 0 checks the share that first had to download drawing02.png; pass 1 clicks again
        // with the file already present and must produce the same intent.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                viewer.findViewById(R.id.iv_Share).performClick();
            }
            // getNextStartedActivity removes the intent it returns, so pass 1 sees only the second
            // click's intent.
            Intent chooser = shadowOf(viewer).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(AppUtils.shareText + AppUtils.moreAppsLink, send.getStringExtra(Intent.EXTRA_TEXT));
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("belrenor.threeddrawingdesignideas.free", uri.getAuthority());
            // The URI path is the file's absolute path, which is the form the FileProvider stub
            // builds.
            assertEquals(saved.getAbsolutePath(), uri.getPath());
            byte[] read = new byte[(int) saved.length()];
            // Reading through the content resolver goes via the provider's openFile; readFully
            // fills exactly the file's length, and the -1 shows that nothing follows.
            try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
                new DataInputStream(in).readFully(read);
                assertEquals(-1, in.read());
            }
            assertArrayEquals(served("drawing02.png"), read);
        }
    }

    @Test
    public void aFailedShareDownloadLeavesNoFileAndSharesNothing() {
        // Set before open, so the viewer reads missing.png for position 0; the test relies on that
        // download failing. This edits the shared static list.
        JsonParser.images.get(0).image = "missing.png";
        SimpleImageActivity viewer = open(0);
        viewer.findViewById(R.id.iv_Share).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(new File(downloads(), "missing.png").exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Clicks the menu button, fires the chosen item on the latest popup menu directly through its
     * listener, then returns the started intent and removes it from the queue.
     */
    private static Intent pick(Activity activity, int menuButton, int item) {
        activity.findViewById(menuButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menusStartTheirIntents() {
        Activity[] screens = {open(0), Robolectric.buildActivity(MyCreationActivity.class).setup().get()};
        for (Activity screen : screens) {
            Intent share = pick(screen, R.id.iv_Menu, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(AppUtils.shareText + AppUtils.moreAppsLink, share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("market://details?id=belrenor.threeddrawingdesignideas.free",
                    pick(screen, R.id.iv_Menu, R.id.rateusmenu).getDataString());
            assertEquals(AppUtils.developerLink, pick(screen, R.id.iv_Menu, R.id.more).getDataString());
            assertEquals(AppUtils.privacyPolicyLink, pick(screen, R.id.iv_Menu, R.id.privacy).getDataString());
        }
        String listing = "http://play.google.com/store/apps/details?id=belrenor.threeddrawingdesignideas.free";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(listing)), browser);
        // With activity checks on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. The market link has no handler, so rate-us has to fall back to the web
        // listing, which the fake browser resolves.
        shadowOf(app).checkActivities(true);
        for (Activity screen : screens) {
            assertEquals(listing, pick(screen, R.id.iv_Menu, R.id.rateusmenu).getDataString());
        }
    }
}

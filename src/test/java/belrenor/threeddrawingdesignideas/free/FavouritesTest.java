/*
 * Follows a favourite from the viewer to FavouriteActivity and checks the store beneath it. The
 * first test favourites drawing 2 in SimpleImageActivity, then finds it listed, opens its zoom
 * dialog and unfavourites it from the list, which must also empty the store. The second gives the
 * store an image the server lacks and checks that sharing it leaves no file and starts nothing.
 * The third pins down the store's null result before any save and its removal by id.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import belrenor.threeddrawingdesignideas.free.activity.FavouriteActivity;
import belrenor.threeddrawingdesignideas.free.activity.SimpleImageActivity;
import belrenor.threeddrawingdesignideas.free.b.ImageItem;
import belrenor.threeddrawingdesignideas.free.d.FavouritesStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FavouritesTest extends AppTestBase {
    @Test
    public void favouriteFromTheViewerIsListedShownAndUnfavouritedThere() {
        Intent intent = new Intent(app, SimpleImageActivity.class).putExtra("ImagePOS", 2);
        // The heart in the viewer saves the shown drawing to the store.
        Robolectric.buildActivity(SimpleImageActivity.class, intent).setup().get().findViewById(R.id.iv_Favourite).performClick();

        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        View root = favourites.getWindow().getDecorView();
        assertEquals(1, all(root, R.id.iv_favoutiteImage).size());
        assertEquals(View.GONE, favourites.findViewById(R.id.ll_noData).getVisibility());

        all(root, R.id.iv_favoutiteImage).get(0).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.iv_creationzoom).getVisibility());

        // The heart on a list row removes that favourite and its row.
        all(root, R.id.iv_Favourite).get(0).performClick();
        assertEquals(0, all(root, R.id.iv_favoutiteImage).size());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_noData).getVisibility());
        // After a save the store returns an empty list rather than null.
        assertTrue(FavouritesStore.getFavourites(favourites).isEmpty());
    }

    @Test
    public void aFailedShareDownloadLeavesNoFileAndSharesNothing() {
        FavouritesStore.saveFavourites(app, new ArrayList<>(Arrays.asList(new ImageItem("1", "missing.png"))));
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // Sharing first downloads the image, with a progress dialog open while it runs.
        all(favourites.getWindow().getDecorView(), R.id.iv_Share).get(0).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog closing marks the end of the download attempt.
        waitFor(() -> !progress.isShowing());
        assertFalse(new File(downloads(), "missing.png").exists());
        assertNull(shadowOf(favourites).getNextStartedActivity());
    }

    @Test
    public void storeGivesNullBeforeAnySaveAndRemovesById() {
        assertNull(FavouritesStore.getFavourites(app));
        FavouritesStore.saveFavourites(app, new ArrayList<>(Arrays.asList(new ImageItem("1", "a.png"), new ImageItem("2", "b.png"))));
        // Removal matches by id only: "other.png" differs from "a.png", yet the item with id "1"
        // goes.
        FavouritesStore.removeFavourite(app, new ImageItem("1", "other.png"));
        assertEquals(1, FavouritesStore.getFavourites(app).size());
        assertEquals("2", FavouritesStore.getFavourites(app).get(0).id);
    }
}

/*
 * Drives DashBoardActivity against the stub server's fourteen drawings, named drawing01.png to
 * drawing14.png. shown maps a slot back to a file name by finding that slot's exact bitmap in
 * ImageLoader's memory cache. awaitDrawings waits slot by slot and compares the names. The paging
 * test checks that the parser's list grows as server pages arrive and that the last page fills two
 * slots and hides the rest. It also checks that the viewer gets the drawing's overall index. The
 * second test pins down the lower bound of the page index.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import belrenor.threeddrawingdesignideas.free.activity.DashBoardActivity;
import belrenor.threeddrawingdesignideas.free.activity.SimpleImageActivity;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestBase {
    /**
     * Slot ids in page order; slot i shows the drawing at imageIndex + i.
     */
    private static final int[] SLOTS = {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06};

    /** The served drawing that a slot shows, found through the loader's memory cache. */
    private static String shown(ImageView slot) {
        // Returns null while the slot holds no bitmap yet, e.g. still empty or loading.
        if (!(slot.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            // Compares by identity, because the cache hands back the same Bitmap object the view
            // displays.
            if (cache.get(key) == ((BitmapDrawable) slot.getDrawable()).getBitmap()) {
                // Memory-cache keys are the URL followed by "_" and the target size, so
                // ".../images/drawing03.png_480x800" yields "drawing03.png".
                return key.substring(key.lastIndexOf('/') + 1, key.lastIndexOf('_'));
            }
        }
        return null;
    }

    /** Waits until the first n slots show the drawings from index first on. */
    private static void awaitDrawings(DashBoardActivity dashboard, int first, int n) {
        for (int i = 0; i < n; i++) {
            ImageView slot = dashboard.findViewById(SLOTS[i]);
            waitFor(() -> shown(slot) != null);
            // Names count from 01: first 6 and i 0 expect drawing07.png.
            assertEquals(String.format("drawing%02d.png", first + i + 1), shown(slot));
        }
    }

    @Test
    public void pagesShowSixDrawingsFetchingServerPagesAndTheLastShowsWhatRemains() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        awaitDrawings(dashboard, 0, 6);
        // Showing page 0 already brought the parser's list to ten records.
        assertEquals(10, JsonParser.images.size());

        dashboard.findViewById(R.id.btn_next).performClick();
        awaitDrawings(dashboard, 6, 6);
        // Page 1 needs indexes 6 to 11, so the list now holds all fourteen.
        assertEquals(14, JsonParser.images.size());

        dashboard.findViewById(R.id.btn_next).performClick();
        // Page 2 starts at index 12, leaving only drawings 13 and 14.
        awaitDrawings(dashboard, 12, 2);
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, dashboard.findViewById(SLOTS[i]).getVisibility());
        }
        // (2 + 1) * 6 = 18 is not below 14, so the click is ignored and the page stays as it was.
        dashboard.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, dashboard.findViewById(R.id.image03).getVisibility());

        dashboard.findViewById(R.id.image02).performClick();
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SimpleImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The second slot on page 2 is index 12 + 1 = 13.
        assertEquals(13, viewer.getIntExtra("ImagePOS", -1));
    }

    @Test
    public void previousStopsAtTheFirstPage() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // At page 0 previous does nothing, so image04 still maps to index 3.
        dashboard.findViewById(R.id.btn_previous).performClick();
        dashboard.findViewById(R.id.image04).performClick();
        assertEquals(3, shadowOf(dashboard).getNextStartedActivity().getIntExtra("ImagePOS", -1));
        dashboard.findViewById(R.id.btn_next).performClick();
        // Next and then previous land on page 0 again, and image01 maps to index 0.
        dashboard.findViewById(R.id.btn_previous).performClick();
        dashboard.findViewById(R.id.image01).performClick();
        assertEquals(0, shadowOf(dashboard).getNextStartedActivity().getIntExtra("ImagePOS", -1));
    }
}

/*
 * Tests the record bookkeeping in MainApplication and JsonParser and the fetch path in ApiClient.
 * One test swaps the stub server for one holding thirteen of the fourteen drawings. It then runs
 * the record refresh twice as a new process would. The first run sees a changed total, stores it
 * and empties both image caches; the second finds the stored total again and leaves the caches
 * alone. Others pin down that the parser takes paging values only once and appends every page's
 * data, that a malformed app entry ends the app lists, and that a failed fetch never reaches its
 * listener.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import belrenor.threeddrawingdesignideas.free.activity.MainApplication;
import belrenor.threeddrawingdesignideas.free.c.ApiClient;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.CounterKey;
import belrenor.threeddrawingdesignideas.free.d.Prefs;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

public class RecordsTest extends AppTestBase {
    /**
     * Used only as a cache key; nothing is fetched from it.
     */
    private static final String CACHED = "http://127.0.0.1/cached.png";

    /** What a new process finds before its first parse. */
    private static void newProcess() {
        // Zeroing these makes the next parse read the paging header again, as it does once per
        // process.
        JsonParser.totalRecords = JsonParser.recordsPerPage = JsonParser.totalPages = 0;
        JsonParser.currentPage = JsonParser.lastPage = 0;
    }

    private static void fillCaches() throws Exception {
        // Puts a 1x1 bitmap in memory and one byte on disk, both under the same key, so clearing
        // can be seen in each cache.
        ImageLoader.getInstance().getMemoryCache().put(CACHED, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ImageLoader.getInstance().getDiskCache().save(CACHED, new ByteArrayInputStream(new byte[]{1}), null);
    }

    @Test
    public void changedServerTotalIsStoredAndClearsTheCachesAndAnEqualOneChangesNothing() throws Exception {
        // Startup against the full server stored fourteen.
        assertEquals(14, Prefs.getIntValue(CounterKey.RECORDS));
        File folder = Files.createTempDirectory("server").toFile();
        new File(folder, "images").mkdir();
        // Copies drawing01 to drawing13 only, so the new server reports thirteen records.
        for (int i = 1; i <= 13; i++) {
            String name = String.format("images/drawing%02d.png", i);
            Files.copy(new File(SERVER_FOLDER, name).toPath(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The shared server stops so the smaller one can serve instead. The finally block starts
        // the full one again for later tests.
        server.stop();
        StubServer smaller = StubServer.start(folder);
        try {
            fillCaches();
            newProcess();
            MainApplication.refreshRecords();
            waitFor(() -> JsonParser.totalRecords == 13);
            assertEquals(13, Prefs.getIntValue(CounterKey.RECORDS));
            assertNull(ImageLoader.getInstance().getMemoryCache().get(CACHED));
            // The disk cache still returns a File for the key, but clearing removed it from disk.
            assertFalse(ImageLoader.getInstance().getDiskCache().get(CACHED).exists());

            fillCaches();
            newProcess();
            MainApplication.refreshRecords();
            waitFor(() -> JsonParser.totalRecords == 13);
            // Thirteen now equals the stored count, so both cache entries survive.
            assertNotNull(ImageLoader.getInstance().getMemoryCache().get(CACHED));
            assertTrue(ImageLoader.getInstance().getDiskCache().get(CACHED).exists());
        } finally {
            smaller.stop();
            server = StubServer.start(SERVER_FOLDER);
        }
    }

    @Test
    public void parserReadsThePagingHeaderOnceAndAppendsEveryPage() {
        // Values left by the first page that startup parsed.
        assertEquals(2, JsonParser.lastPage);
        assertEquals(2, JsonParser.remainingImages);
        // The header here differs from the first page's, yet totalRecords stays 14 and currentPage
        // 1. Only the Data entry is added, so the list grows from 5 to 6 with x.png at index 5.
        new JsonParser("{\"Total Records\": \"99\", \"Records/page\": \"1\", \"Total Pages\": \"99\", \"Current Page\": \"7\","
                + " \"Data\": [{\"ID\": \"x\", \"Image\": \"x.png\"}]}").parseImagePage();
        assertEquals(14, JsonParser.totalRecords);
        assertEquals(1, JsonParser.currentPage);
        assertEquals(6, JsonParser.images.size());
        assertEquals("x.png", JsonParser.images.get(5).image);
    }

    @Test
    public void aBadAppEntryStopsTheListThere() {
        // The second entry lacks link and name. The first entry is kept and the valid third is
        // never reached.
        String list = "{\"Data\": [{\"appImage\": \"a.png\", \"Application Link\": \"l\", \"Application Name\": \"A\"},"
                + " {\"appImage\": \"b.png\"}, {\"appImage\": \"c.png\", \"Application Link\": \"l\", \"Application Name\": \"C\"}]}";
        JsonParser.parseSplashApps(list);
        JsonParser.parseExitApps(list);
        assertEquals(1, AppUtils.splashApps.size());
        assertEquals(1, AppUtils.exitApps.size());
        assertEquals("A", AppUtils.exitApps.get(0).name);
    }

    @Test
    public void aFailedFetchCallsNoListenerAndChangesNothing() throws Exception {
        boolean[] called = {false};
        // The stub server has no "missing" path, and the listener only records that it was called.
        ApiClient.getInstance().fetchText(MainApplication.apiBaseUrl + "missing", response -> called[0] = true);
        // 25 rounds of about 20 ms each, roughly half a second, to let the failed request
        // complete.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(called[0]);
        // The image list still holds the first page's five records.
        assertEquals(5, JsonParser.images.size());
    }
}

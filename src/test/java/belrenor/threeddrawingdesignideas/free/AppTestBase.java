/*
 * Shared base for the Robolectric tests. The stub server is kept in a static field across test
 * classes, and the first setup waits on the records count that the app's startup fetch fills in.
 * Teardown clears every static list, counter and singleton the tests touch, so the next
 * application start rebuilds them. The helpers advance the main looper until a condition holds or
 * for a fixed span, switch the shadow network off, and locate the files and repeated views the
 * tests inspect.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import belrenor.threeddrawingdesignideas.free.d.AppUtils;
import belrenor.threeddrawingdesignideas.free.d.Prefs;
import belrenor.threeddrawingdesignideas.free.parser.JsonParser;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, which is up before MainApplication
 * starts. Each test begins once the app's first page of records has come in, and leaves the
 * app's static state as a new process would find it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Resolved against the working directory the tests run in.
     */
    static final File SERVER_FOLDER = new File("stubs/server");
    static StubServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        // The static field outlives a single class, so only the first @BeforeClass in the JVM
        // starts the server. RecordsTest swaps it and starts it again itself.
        if (server == null) {
            server = StubServer.start(SERVER_FOLDER);
        }
    }

    @Before
    public void awaitFirstPage() {
        app = RuntimeEnvironment.getApplication();
        // totalRecords becomes non-zero only once the first page has been parsed.
        waitFor(() -> JsonParser.totalRecords > 0);
    }

    @After
    public void resetStatics() {
        JsonParser.images.clear();
        JsonParser.totalRecords = JsonParser.recordsPerPage = JsonParser.totalPages = 0;
        JsonParser.currentPage = JsonParser.lastPage = JsonParser.remainingImages = 0;
        AppUtils.splashApps.clear();
        AppUtils.exitApps.clear();
        AppUtils.imageIndex = AppUtils.pageIndex = AppUtils.selectedPosition = 0;
        // Nulling Prefs.prefs makes the next test's code look its preferences up again instead of
        // reusing this application's.
        Prefs.prefs = null;
        // destroy drops the loader's configuration and caches, so the next application can
        // initialise it afresh.
        ImageLoader.getInstance().destroy();
    }

    static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline. Passing it fails the test with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Running the main looper delivers callbacks that background work has posted. The
            // sleep gives that work time to progress between rounds.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's 2 s "Showing Ad..." delay run out. */
    static void passDialogDelay() {
        // 2100 ms is 100 ms past the 2000 ms delay, so the delayed action has certainly run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    void goOffline() {
        // With no active network info, connectivity checks report offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The app's download folder. */
    File downloads() {
        // A folder named after the app at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    /** Every view under root with the given id, in layout order. */
    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, int id) {
        List<T> found = new ArrayList<>();
        // Pre-order walk: the view itself first, then each child subtree in index order, which
        // gives layout order.
        if (root.getId() == id) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(AppTestBase.<T>all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}

/*
 * Checks MyCreationActivity against image files written into the app's download folder. The screen
 * must list them and share a chosen file by its path. It must delete a file only after the confirm
 * dialog's positive button and show the no-data layout once the last file is gone. A second test
 * pins down which files the scan keeps and the order it stores them in
 * MyCreationActivity.creationPaths.
 */
package belrenor.threeddrawingdesignideas.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import belrenor.threeddrawingdesignideas.free.activity.MyCreationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class CreationsTest extends AppTestBase {
    /**
     * Writes size zero bytes, creating the download folder first because a fresh test may not have
     * it.
     */
    private File save(String name, int size) throws Exception {
        File file = new File(downloads(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void listsSavedImagesSharesAndDeletesAfterYesUntilEmpty() throws Exception {
        // 2000 bytes clears the over-1024-byte size rule the second test pins down.
        File first = save("drawing01.png", 2000);
        File second = save("drawing02.png", 2000);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        View root = creations.getWindow().getDecorView();
        assertEquals(2, all(root, R.id.iv_creationimage).size());
        assertEquals(View.GONE, creations.findViewById(R.id.ll_noData).getVisibility());

        // Row 1 is drawing02.png, because the list is sorted by name.
        all(root, R.id.imgShare).get(1).performClick();
        // The share goes through a chooser. The started intent carries the share intent in
        // EXTRA_INTENT, and that intent's EXTRA_STREAM holds the file URI.
        Uri shared = shadowOf(creations).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(second.getAbsolutePath(), shared.getPath());

        all(root, R.id.imgDelete).get(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must leave the file in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.exists());
        // Row 0 is still drawing01.png, since nothing was removed.
        all(root, R.id.imgDelete).get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        // The row disappears from the list as well as from disk.
        assertEquals(1, all(root, R.id.iv_creationimage).size());

        all(root, R.id.imgDelete).get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(second.exists());
        assertEquals(0, all(root, R.id.iv_creationimage).size());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.ll_noData).getVisibility());
    }

    @Test
    public void scanKeepsOnlyImageNamesOverOneKilobyteInAscendingOrder() throws Exception {
        // 1500 and 1025 bytes pass, 1024 does not, so the limit is strictly more than 1024.
        // notes.txt is dropped by its extension despite 4000 bytes, and a.png sorts before b.jpg
        // although written second.
        save("b.jpg", 1500);
        save("a.png", 1025);
        save("c.webp", 1024);
        save("notes.txt", 4000);
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        assertEquals(Arrays.asList(new File(downloads(), "a.png").getPath(), new File(downloads(), "b.jpg").getPath()),
                MyCreationActivity.creationPaths);
    }
}

package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the support library's FileProvider: the content URI of a file under the given authority. */
public final class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}

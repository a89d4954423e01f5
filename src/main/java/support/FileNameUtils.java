/*
 * Gets a display name for a shared URI and deletes a file tree depth-first. The two static methods
 * share no state.
 */
package support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/** A shared file's name, and removing a directory with everything in it. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            // Only content URIs ask the resolver for OpenableColumns.DISPLAY_NAME. A null or empty
            // cursor falls through to the URI's last path segment, which may itself be null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Children go first because a directory must be empty before it can be deleted. listFiles
     * gives null for a plain file, and the result reports only whether the top-level file was
     * removed.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}

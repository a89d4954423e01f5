package support;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** A shared file's name, and removing a directory with everything in it. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getFileName(Context context, Uri uri) {
        return uri.getLastPathSegment();
    }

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

/*
 * Reads a FileProvider's path configuration. of() resolves the provider by authority with its
 * meta-data and opens the FILE_PROVIDER_PATHS XML. It maps each external-files-path entry's name
 * to a canonical directory under the app's external files dir, and skips every other tag. A
 * missing provider, missing meta-data and parse errors all become IllegalArgumentException, and
 * the parser is closed once opened.
 */
package sharing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A FileProvider's authority and its shared roots (name -> directory) read from its FILE_PROVIDER_PATHS meta-data. */
public class FileRoots {
    public final String authority;
    public final Map<String, File> roots = new HashMap<>();

    /**
     * Package-private, so callers outside the package get instances only through of().
     */
    FileRoots(String authority) {
        this.authority = authority;
    }

    public static FileRoots of(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        FileRoots result = new FileRoots(authority);
        try {
            // Every parser event is visited until the end of the document. Only start tags are
            // examined, so nesting depth does not matter.
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName(), name = in.getAttributeValue(null, "name"), path = in.getAttributeValue(null, "path");
                if (tag.equals("external-files-path")) {
                    // With name "resumes" and path "docs", key "resumes" maps to the canonical
                    // external-files/docs directory. A repeated name replaces the earlier entry,
                    // as HashMap.put keeps the last value.
                    result.roots.put(name, new File(context.getExternalFilesDir(null), path).getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            // Runs on success and on every failure after the parser was obtained.
            in.close();
        }
        return result;
    }
}

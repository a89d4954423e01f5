/*
 * Reports connectivity, downloads a URL body as UTF-8 text, and checks arguments. fetch hands the
 * response stream to read to build the string. Every method is static and keeps no state.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Network state, plain GET requests and the argument checks that the HTTP code uses. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** GETs the URL and returns the body, or null when the request fails. */
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // An HTTP error status makes getInputStream throw, so fetch returns null rather than
            // an error body. The finally disconnect runs after the stream is closed, whether or
            // not the read succeeds.
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("NetworkUtils", "fetch " + url + ": " + e);
            return null;
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads at most 4096 bytes at a time until read returns -1, then decodes the whole buffer
        // at once. Decoding at the end means a multi-byte character split across two reads is
        // never cut.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Returns the value unchanged, so it can wrap an argument inline. A null throws
     * IllegalArgumentException naming it, e.g. "url may not be null".
     */
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }
}

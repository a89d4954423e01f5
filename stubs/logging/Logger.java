// Stand-in for the ads SDK's error logger used by AppTask's AdLoader path.
package logging;

import android.util.Log;

public final class Logger {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}

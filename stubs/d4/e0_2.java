// Stand-in for the ads SDK's logger (shrunk d4.e0_2): h = error, k = warning.
package d4;

import android.util.Log;

public final class e0_2 {
    public static void h(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void k(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}

// Stand-in for Google Mobile Ads LoadAdError (shrunk u3.m_2): an ad load error with code and message.
package u3;

import android.os.Handler;
import android.os.Looper;

public class m_2 {
    public static final int NO_FILL = 3;
    /**
     * Public fields here; the real LoadAdError exposes getCode() and getMessage().
     */
    public final int code;
    public final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The only answer this stand-in gives to a load: no ad to serve. */
    public static m_2 noFill() {
        return new m_2(NO_FILL, "No fill.");
    }

    /** Runs the failure delivery on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}

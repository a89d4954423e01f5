// Stand-in for Google Mobile Ads InterstitialAd (shrunk f4.a_2); a() = static load, which answers "no fill".
package f4;

import android.app.Activity;
import android.content.Context;

import u3.g_2;
import u3.l_2;
import u3.m_2;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        m_2.post(() -> loadCallback.onAdFailedToLoad(m_2.noFill()));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(l_2 callback);
}

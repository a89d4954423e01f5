// Stand-in for the ads SDK's AdLoader client (shrunk b4.b0_2): a() = loadAd, answered "no fill" to the registered listener.
package b4;

import u3.c_2;
import u3.g_2;
import u3.m_2;

public class b0_2 {
    public final c_2 listener;

    public b0_2(c_2 listener) {
        this.listener = listener;
    }

    public void a(g_2 request) {
        if (listener == null) {
            d4.e0_2.h("Ad load requested without a listener; nothing to tell.", null);
            return;
        }
        m_2.post(() -> listener.onAdFailedToLoad(m_2.noFill()));
    }
}

// Stand-in for Google Mobile Ads AdView (shrunk u3.j_2): b() = loadAd (answers "no fill"), a() = destroy.
package u3;

import android.content.Context;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {
    public String adUnitId;
    public h_2 adSize;
    public c_2 listener;
    public boolean destroyed;

    public j_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** loadAd: no ad is served here; the listener (read when the answer arrives) hears "no fill". */
    public void b(g_2 request) {
        m_2.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(m_2.noFill());
            }
        });
    }

    /** destroy */
    public void a() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}

// Stand-in for the ads SDK's AdLoader-builder creator (shrunk b4.j_2); d() makes the builder (b4.e0_2).
package b4;

import android.content.Context;
import android.support.v4.media.b_2;

import com.google.android.gms.internal.ads.ao;

public class j_2 {
    public final b_2 factory;
    public final String adUnitId;

    public j_2(b_2 factory, Context context, String adUnitId, ao adapterCreator) {
        this.factory = factory;
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new e0_2(adUnitId);
    }
}

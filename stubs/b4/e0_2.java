// Stand-in for the ads SDK's AdLoader builder (shrunk b4.e0_2): K2 = withAdListener, y3 = forNativeAd, f() = build.
package b4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.bl;

import java.util.ArrayList;

import u3.c_2;

public class e0_2 {
    public final String adUnitId;
    public c_2 listener;
    public final ArrayList<bl> nativeListeners = new ArrayList<>();

    public e0_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void K2(s2_2 wrapper) throws RemoteException {
        listener = wrapper.listener;
    }

    public void y3(bl nativeListener) throws RemoteException {
        nativeListeners.add(nativeListener);
    }

    public b0_2 f() throws RemoteException {
        return new b0_2(listener);
    }
}

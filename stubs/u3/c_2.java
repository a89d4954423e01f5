// Stand-in for Google Mobile Ads AdListener (shrunk u3.c_2): ad events; callbacks.AdLoadListener extends it.
package u3;

public abstract class c_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(m_2 error) {
    }
}

// Stand-in for Google Mobile Ads InterstitialAdLoadCallback (shrunk f4.b_2); callbacks.InterstitialCallback extends it.
package f4;

import u3.m_2;

public abstract class b_2 {
    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(m_2 error) {
    }
}

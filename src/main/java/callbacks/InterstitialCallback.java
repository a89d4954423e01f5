/*
 * For kind 0, records the result of an interstitial load on CompanyDetail: it stores the ad, or
 * null on failure, and mirrors the outcome in AdManager's loaded flag. Other kinds ignore both
 * outcomes.
 */
package callbacks;

import com.tellera.kenyajobs.CompanyDetail;

import config.AdManager;
import f4.a_2;
import f4.b_2;
import u3.m_2;

/** Interstitial load answer; kind 0: CompanyDetail keeps the ad to show before the company's jobs. */
public class InterstitialCallback extends b_2 {
    public final int kind;
    public final Object target;

    public InterstitialCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded(a_2 ad) {
        if (kind == 0) {
            ((CompanyDetail) target).interstitialAd = ad;
            AdManager.setAdLoaded(true);
        }
    }

    @Override
    public void onAdFailedToLoad(m_2 error) {
        if (kind == 0) {
            ((CompanyDetail) target).interstitialAd = null;
            AdManager.setAdLoaded(false);
        }
    }
}

/*
 * Acts only for kind 22. It dismisses CompanyDetail's progress dialog, then shows the interstitial
 * when one is held and opens the company's jobs after it is dismissed. When no interstitial is
 * held, it opens the jobs at once.
 */
package runnables;

import com.tellera.kenyajobs.CompanyDetail;

import config.AdManager;
import u3.l_2;

/** Runs after CompanyDetail's ad wait; kind 22: shows the interstitial, then (or at once without one) the company's jobs. */
public class DelayedAdRunnable implements Runnable {
    public final int kind;
    public final CompanyDetail activity;

    public DelayedAdRunnable(int kind, CompanyDetail activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Other kinds return without touching the activity.
        if (kind != 22) {
            return;
        }
        activity.progressDialog.dismiss();
        if (activity.interstitialAd != null) {
            activity.interstitialAd.setFullScreenContentCallback(new l_2() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad and the shared flag on dismissal means this ad is shown
                    // once, and AdManager reports no ready ad until another loads.
                    activity.interstitialAd = null;
                    AdManager.setAdLoaded(false);
                    activity.openCompanyJobs();
                }
            });
            activity.interstitialAd.show(activity);
        } else {
            activity.openCompanyJobs();
        }
    }
}

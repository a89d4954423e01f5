// Stand-in for the consent SDK's OnConsentFormDismissedListener made for AuthHelper; counts the dismissals.
package common;

import android.util.Log;

import app.ui.AuthHelper;

public class ConsentDismissListener {
    public final AuthHelper helper;
    public int dismissed;

    public ConsentDismissListener(AuthHelper helper) {
        this.helper = helper;
    }

    public void onDismissed() {
        dismissed++;
        Log.i("UserMessaging", "Consent form dismissed");
    }
}

// Stand-in for the consent SDK's OnConsentFormDismissedListener made for AuthHelper; counts the dismissals and logs the form error they carry.
package common;

import android.util.Log;

import app.ui.AuthHelper;

import consent.ConsentError;

public class ConsentDismissListener {
    public final AuthHelper helper;
    public int dismissed;

    public ConsentDismissListener(AuthHelper helper) {
        this.helper = helper;
    }

    public void onDismissed(ConsentError error) {
        dismissed++;
        Log.i("UserMessaging", "Consent form dismissed" + (error == null ? "" : ": " + error.message));
    }
}

// Stand-in for the consent SDK's entry (UserMessagingPlatform): asks for consent once, showing the form when it is required.
package consent;

import android.app.Activity;
import android.content.Context;

import app.ui.AuthHelper;

import state.ConsentRequest;

public final class UserMessaging {
    /** Status 2 = consent required (the form shows); the default 0 = not required. */
    public static ConsentRequest requestConsent(Activity activity) {
        ConsentInfo info = new ConsentInfo(new ConsentStorage(activity));
        synchronized (info.lock) {
            info.infoUpdated = true;
        }
        ConsentRequest request = new ConsentRequest(activity, info);
        ConsentFormController form = new ConsentFormController(new ConsentWebView(activity), activity.getApplication());
        AuthHelper helper = new AuthHelper(6, request);
        MainThread.handler.post(() -> helper.onConsentFormLoaded(form));
        return request;
    }

    /** For tests: sets the stored consent status. */
    public static void setConsentStatus(Context context, int status) {
        new ConsentStorage(context).preferences.edit().putInt("consent_status", status).commit();
    }
}

// Stand-in for the consent SDK's OnConsentFormLoadSuccessListener.
package callbacks;

import consent.ConsentFormController;

public interface ConsentFormLoadedCallback {
    void onConsentFormLoaded(ConsentFormController form);
}

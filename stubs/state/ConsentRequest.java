// Stand-in for the consent SDK's form request state: the loaded form, the consent info and the asking activity.
package state;

import android.app.Activity;

import consent.ConsentFormController;
import consent.ConsentInfo;

public class ConsentRequest {
    public ConsentFormController form;
    public ConsentInfo consentInfo;
    public Activity activity;

    public ConsentRequest(Activity activity, ConsentInfo consentInfo) {
        this.activity = activity;
        this.consentInfo = consentInfo;
    }
}

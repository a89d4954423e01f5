/*
 * Reports sign-up network errors by kind: 0 for loading the country list, any other value for the
 * registration. Only the registration path dismisses the progress dialog; a country failure just
 * shows a toast.
 */
package callbacks;

import android.widget.Toast;

import com.tellera.kenyajobs.SignUpActivity;

import network.HttpRequest;

/** Sign-up request errors: 0 countries not loaded, 1 registration not sent. */
public class SignUpErrorListener implements HttpRequest.OnError {
    public final SignUpActivity activity;
    public final int kind;

    public SignUpErrorListener(SignUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onError(String error) {
        if (kind == 0) {
            Toast.makeText(activity, "Could not load countries: " + error, Toast.LENGTH_LONG).show();
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Could not register: " + error, Toast.LENGTH_LONG).show();
        }
    }
}

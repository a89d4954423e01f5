/*
 * Handles a failed job application request by closing the sending screen's progress dialog and
 * showing a long toast with the error text appended.
 */
package callbacks;

import android.widget.Toast;

import com.tellera.kenyajobs.SendEmail;

import network.HttpRequest;

/** The job application could not be sent. */
public class ApplyErrorListener implements HttpRequest.OnError {
    public final int kind;
    public final SendEmail activity;

    public ApplyErrorListener(int kind, SendEmail activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // The dialog is dismissed first so the spinner does not stay over the screen after the
        // failure.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Could not send the application: " + error, Toast.LENGTH_LONG).show();
    }
}

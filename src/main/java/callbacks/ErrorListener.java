/*
 * Turns a failed HttpRequest into on-screen feedback. Kind 3 dismisses EditJobActivity's save
 * dialog. Every other kind hides EditJobActivity's progress bar when the target is that screen,
 * then shows a load-error toast.
 */
package callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tellera.kenyajobs.EditJobActivity;

import network.HttpRequest;

/** Request errors: 0 something could not be loaded (the target is the screen), 3 the edited job could not be saved. */
public class ErrorListener implements HttpRequest.OnError {
    public final Object target;
    public final int kind;

    public ErrorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onError(String error) {
        // Kind 3 returns early because the save path shows a progress dialog rather than the
        // progress bar.
        if (kind == 3) {
            ((EditJobActivity) target).progressDialog.dismiss();
            // The target must be a Context for the toast; the error text is appended to the
            // message.
            Toast.makeText((Context) target, "Could not save the job: " + error, Toast.LENGTH_LONG).show();
            return;
        }
        if (target instanceof EditJobActivity) {
            ((EditJobActivity) target).progressBar.setVisibility(View.GONE);
        }
        Toast.makeText((Context) target, "Could not load data: " + error, Toast.LENGTH_LONG).show();
    }
}

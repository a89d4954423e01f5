/*
 * Dispatches the sign-in screen's clicks by kind. Log in goes through the form validator, the
 * sign-up link replaces this screen, skip enters as a guest, and any other kind opens the
 * forgot-password page in a browser.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tellera.kenyajobs.SignInActivity;
import com.tellera.kenyajobs.SignUpActivity;

import config.AppConstants;

/** Sign-in screen clicks: 0 log in, 1 sign-up link, 2 skip, 3 forgot password. */
public class SignInClickListener implements View.OnClickListener {
    public final SignInActivity activity;
    public final int kind;

    public SignInClickListener(SignInActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.formValidator.validate();
                break;
            case 1:
                activity.startActivity(new Intent(activity, SignUpActivity.class));
                // Finishing here makes sign-up replace sign-in instead of stacking on top of it.
                activity.finish();
                break;
            case 2:
                activity.openMainAsGuest();
                break;
            // Every kind above 2 lands here, not only 3.
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.forgotPasswordUrl)));
                break;
        }
    }
}

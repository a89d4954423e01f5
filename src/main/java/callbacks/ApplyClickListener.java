/*
 * Routes the apply-by-email screen's button clicks by the kind given at construction. Kind 0 opens
 * the profile editor, and any other kind hands off to the screen's form validator.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.tellera.kenyajobs.EditProfileActivity;
import com.tellera.kenyajobs.SendEmail;

/** Apply-by-email clicks: 0 "Please attach your Resume/CV" (opens the profile editor), 1 send. */
public class ApplyClickListener implements View.OnClickListener {
    public final SendEmail activity;
    public final int kind;

    public ApplyClickListener(SendEmail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 0 ends up in validation, not only kind 1.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, EditProfileActivity.class));
        } else {
            activity.formValidator.validate();
        }
    }
}

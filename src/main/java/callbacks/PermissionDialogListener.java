/*
 * Answers OK on the apply-by-email screen's permission rationale dialog. It clears the screen's
 * list of denied permissions and requests the missing ones again under the screen's request code.
 */
package callbacks;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.tellera.kenyajobs.SendEmail;

/** 3: the permission rationale's OK on the apply-by-email screen; asks for the missing permissions again. */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PermissionDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SendEmail activity = (SendEmail) target;
        // The list is cleared before the new request, so the next result starts from an empty
        // list.
        activity.deniedPermissions.clear();
        ActivityCompat.requestPermissions(activity, activity.missingPermissions.toArray(new String[0]), SendEmail.REQUEST_CODE_ASK_PERMISSIONS);
    }
}

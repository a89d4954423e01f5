/*
 * Click listener that acts by kind, and only kind 14 does anything; any other kind ignores the
 * click. For 14 the target is an AppTask whose own target is an EditProfileActivity. The click
 * opens that activity's resumeUrl with ACTION_VIEW and shows a toast when no installed app can
 * handle it.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tellera.kenyajobs.EditProfileActivity;
import com.tellera.kenyajobs.R;

import app.async.AppTask;

/** Click actions set up by AppTask; kind 14: target is EditProfileActivity's AppTask, opens the user's resume. */
public class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 14:
                // Both casts happen at click time, so a target of another type throws
                // ClassCastException then.
                EditProfileActivity activity = (EditProfileActivity) ((AppTask) target).target;
                try {
                    // Only ActivityNotFoundException is caught; other failures from building or
                    // starting the intent propagate.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resumeUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.det_no_viewer), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

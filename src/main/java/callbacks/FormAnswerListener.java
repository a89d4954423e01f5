/*
 * Handles the server's answer to a sign-up (kind 20) or to a job application (any other kind). It
 * reads status and message from the JOBS_APP object, and an answer that cannot be parsed counts as
 * a failure with a fixed message. Both paths dismiss the screen's progress dialog and toast the
 * message.
 */
package callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.async.AppTask;

import com.tellera.kenyajobs.SendEmail;
import com.tellera.kenyajobs.SignInActivity;
import com.tellera.kenyajobs.SignUpActivity;

import config.AppConstants;

import network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** 20: sign-up answer (registered -> sign in); 19: job application answer (then the resume goes to an email app). */
public class FormAnswerListener implements HttpRequest.OnResponse {
    public final int kind;
    public final Object target;

    public FormAnswerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
        android.app.Activity activity = (android.app.Activity) target;
        boolean ok;
        String message;
        try {
            JSONObject answer = new JSONObject(response).getJSONObject("JOBS_APP");
            ok = answer.getString("status").equals("ok");
            message = answer.getString("message");
        } catch (JSONException e) {
            ok = false;
            message = "Unexpected answer from the server";
        }
        // After a successful sign-up the user is sent to sign in, and the sign-up screen is
        // finished so back does not return to it.
        if (kind == 20) {
            ((SignUpActivity) target).progressDialog.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            if (ok) {
                activity.startActivity(new Intent(activity, SignInActivity.class));
                activity.finish();
            }
        } else {
            SendEmail sendEmail = (SendEmail) target;
            sendEmail.progressDialog.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            // The resume step runs only when the server said ok and the screen reports a resume.
            // AppTask gets the stored resume path and a name built from the job id; for example,
            // job 42 gives resume_42.
            if (ok && sendEmail.hasResume) {
                new AppTask(sendEmail).execute(AppConstants.resumePath, "resume_" + sendEmail.jobId);
            }
        }
    }
}

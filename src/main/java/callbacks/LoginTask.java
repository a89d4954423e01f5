/*
 * Signs a user in off the main thread. onPreExecute shows a progress dialog that cannot be
 * cancelled, doInBackground posts the credentials and returns the raw body or null, and
 * onPostExecute parses the body on the main thread. When the JOBS_APP status is ok, the first data
 * entry's user fields go to the application's session, and its company and resume fields go to
 * AppConstants and the preferences. The main screen then opens.
 */
package callbacks;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tellera.kenyajobs.MainActivity;
import com.tellera.kenyajobs.MyApplication;
import com.tellera.kenyajobs.SignInActivity;

import config.AppConstants;

import network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the sign-in request; on success keeps the session and opens the main screen, else shows the server's message. */
public class LoginTask extends AsyncTask<String, Void, String> {
    public final SignInActivity activity;

    public LoginTask(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("Signing in...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        // url, email, password: the credentials go in the POST body, not in the URL
        HttpRequest request = HttpRequest.create(args[0]);
        request.method = "POST";
        request.addParam("user_email", args[1]);
        request.addParam("user_p", args[2]);
        try {
            return request.send();
        } catch (Exception e) {
            // Any send failure, including an HTTP status of 400 or more, becomes null, which
            // onPostExecute reports as a server it could not reach.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        activity.progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(activity, "Could not reach the server", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject answer = new JSONObject(result).getJSONObject("JOBS_APP");
            if (!answer.getString("status").equals("ok")) {
                Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Only the first data entry is used. An empty array throws here and ends in the
            // unexpected-answer toast.
            JSONObject user = answer.getJSONArray("data").getJSONObject(0);
            MyApplication app = activity.app;
            app.saveLogin(user.getString("user_id"), user.getString("user_name"), user.getString("user_email"), user.getString("user_type"));
            // The company fields count only when user_has_outline is exactly "1". Otherwise
            // companyId and companyName are overwritten with empty strings.
            boolean hasCompany = user.optString("user_has_outline").equals("1");
            AppConstants.companyId = hasCompany ? user.optString("outl_id") : "";
            AppConstants.companyName = hasCompany ? user.optString("outl_name") : "";
            // outlineId is always given the same value as companyId here.
            AppConstants.outlineId = AppConstants.companyId;
            AppConstants.resumePath = user.optString("user_resume");
            // These values go to the same preferences MyApplication copies back into AppConstants
            // at startup, so they survive a restart.
            app.preferences().edit().putString("company_id", AppConstants.companyId).putString("company_name", AppConstants.companyName)
                    .putString("outline_id", AppConstants.outlineId).putString("user_resume", AppConstants.resumePath).apply();
            Intent main = new Intent(activity, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing main screen in the task, and
            // finish then drops the sign-in screen.
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(main);
            activity.finish();
        } catch (JSONException e) {
            Toast.makeText(activity, "Unexpected answer from the server", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Sends the like request off the main thread through NetworkUtils.fetch, then parses the JOBS_APP
 * object of the answer on the main thread. An ok status updates the activity's CompanyModel and
 * its likes views in place, without refetching. Any server message is shown as a toast, and an
 * empty or unreadable answer shows the nodata string.
 */
package callbacks;

import android.graphics.PorterDuff;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.tellera.kenyajobs.CompanyDetail;
import com.tellera.kenyajobs.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Locale;

import models.CompanyModel;
import utils.NetworkUtils;

/** Likes a company for the signed-in user; on the server's ok the count goes up by one and the icon is tinted. */
public class LikeCompanyTask extends AsyncTask<String, Void, String> {
    public final CompanyDetail activity;

    public LikeCompanyTask(CompanyDetail activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only urls[0] is used, so execute must be given at least one URL.
        return NetworkUtils.fetch(urls[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null || result.isEmpty()) {
            activity.showToast(activity.getString(R.string.nodata));
            return;
        }
        try {
            JSONObject answer = new JSONObject(result).getJSONObject("JOBS_APP");
            String message = answer.optString("message");
            if (answer.getString("status").equals("ok")) {
                CompanyModel company = activity.company;
                // likes is parsed as a double and truncated, so "12" and "12.0" both give 12 and a
                // new count of 13. A null or empty value counts as 0.
                long likes = company.likes == null || company.likes.isEmpty() ? 0 : (long) Double.parseDouble(company.likes);
                company.likes = String.valueOf(likes + 1);
                company.alreadyLiked = 1;
                // US formatting groups digits with commas, e.g. a count of 1234 becomes "1,235
                // Likes".
                activity.likesView.setText(NumberFormat.getNumberInstance(Locale.US).format(likes + 1) + " Likes");
                activity.likesButton.setColorFilter(ContextCompat.getColor(activity, R.color.liked_color), PorterDuff.Mode.SRC_IN);
            }
            // The message is shown whether or not the status was ok, so a refusal still reaches
            // the user.
            if (!message.isEmpty()) {
                activity.showToast(message);
            }
        } catch (JSONException | NumberFormatException e) {
            activity.showToast(activity.getString(R.string.nodata));
        }
    }
}

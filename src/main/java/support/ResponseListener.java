/*
 * Handles server responses by kind, and only kind 18 does anything. It parses the country list
 * into EditProfileActivity's countries list, refreshes the adapter, enables the spinner and
 * selects the user's country. Other kinds ignore the response.
 */
package support;

import android.widget.Toast;

import com.tellera.kenyajobs.EditProfileActivity;
import com.tellera.kenyajobs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.CountryModel;
import network.HttpRequest;

/** Server answers for the profile screens; kind 18: the country list for EditProfileActivity. */
public class ResponseListener implements HttpRequest.OnResponse {
    public final int kind;
    public final Object target;

    public ResponseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
        switch (kind) {
            case 18:
                showCountries((EditProfileActivity) target, response);
                break;
        }
    }

    private static void showCountries(EditProfileActivity activity, String response) {
        try {
            // The payload sits under "JOBS_APP". Any status other than "ok", or a JSON error, ends
            // in the no-data toast.
            JSONObject answer = new JSONObject(response).getJSONObject("JOBS_APP");
            if (answer.getString("status").equals("ok")) {
                JSONArray data = answer.getJSONArray("data");
                // Stays 0 when no id matches, so the first country is selected. With countryId 5
                // and ids "3", "5", it becomes 1.
                int selected = 0;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    CountryModel country = new CountryModel();
                    country.id = obj.getString("coun_id");
                    country.name = obj.getString("coun_name");
                    // String.valueOf makes the comparison work whatever type countryId holds.
                    if (country.id.equals(String.valueOf(activity.countryId))) {
                        selected = i;
                    }
                    // Countries are appended in server order, so index i matches the spinner
                    // position only when the list started empty.
                    activity.countries.add(country);
                }
                activity.countryAdapter.notifyDataSetChanged();
                // Reached only on the success path.
                activity.countrySpinner.setEnabled(true);
                activity.countrySpinner.setSelection(selected);
                return;
            }
        } catch (JSONException e) {
            // A JSON error mid-loop keeps the countries already added but skips the adapter
            // refresh and shows the toast.
            e.printStackTrace();
        }
        Toast.makeText(activity, activity.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
    }
}

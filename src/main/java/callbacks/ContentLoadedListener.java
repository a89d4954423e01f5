/*
 * Fills the sign-up screen's country list from the server's JSON answer and preselects the first
 * country. Separately, it shows a loaded native ad on the advanced search screen. The answer must
 * hold a JOBS_APP object with a data array whose entries carry coun_id and coun_name. onResponse
 * casts the target to the sign-up screen whatever the kind value is.
 */
package callbacks;

import android.view.View;
import android.widget.Toast;

import com.tellera.kenyajobs.R;
import com.tellera.kenyajobs.SearchAdvancedActivity;
import com.tellera.kenyajobs.SignUpActivity;

import models.CountryModel;

import network.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 22: the sign-up screen's country list (the first is the default); 21: advanced search's native ad, once loaded. */
public class ContentLoadedListener implements HttpRequest.OnResponse {
    public final int kind;
    public final Object target;

    public ContentLoadedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
        SignUpActivity activity = (SignUpActivity) target;
        try {
            JSONObject answer = new JSONObject(response).getJSONObject("JOBS_APP");
            JSONArray data = answer.getJSONArray("data");
            // The list is cleared before parsing, so a repeated load replaces the entries rather
            // than adding to them. A JSON error partway through the loop leaves the countries read
            // so far.
            activity.countryList.clear();
            for (int i = 0; i < data.length(); i++) {
                CountryModel country = new CountryModel();
                country.id = data.getJSONObject(i).getString("coun_id");
                country.name = data.getJSONObject(i).getString("coun_name");
                activity.countryList.add(country);
            }
            // With an empty data array nothing is preselected, and countryId keeps whatever value
            // it had before.
            if (!activity.countryList.isEmpty()) {
                CountryModel first = (CountryModel) activity.countryList.get(0);
                activity.countryId = first.id;
                activity.countryNameView.setText(first.name);
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Could not read the countries", Toast.LENGTH_LONG).show();
        }
    }

    public void onNativeAdLoaded(Object ad) {
        SearchAdvancedActivity activity = (SearchAdvancedActivity) target;
        // The loading text is hidden before the template is handed the ad.
        activity.findViewById(R.id.txt_native_loading).setVisibility(View.GONE);
        activity.nativeAdTemplate.setNativeAd(ad);
    }
}

/*
 * Parses the advanced search's city answer and rebuilds the city spinner from it. Names are
 * collected alongside activity.items, but "All Cities" is prepended only to the names. Spinner
 * position p therefore maps to items index p - 1, and position 0 has no CityModel behind it. The
 * spinner listener records the chosen position in activity.selectedPosition.
 */
package callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.tellera.kenyajobs.SearchAdvancedActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import models.CityModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Advanced search's city list: fills activity.items and the city spinner ("All Cities" first) and keeps the chosen position. */
public class SearchResponseHandler extends TextHttpResponseHandler {
    public final SearchAdvancedActivity activity;

    public SearchResponseHandler(SearchAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Header[] headers, String body) {
        ArrayList<String> names = new ArrayList<>();
        names.add("All Cities");
        // If parsing fails, the spinner is still built below from whatever names were collected,
        // which always include "All Cities".
        try {
            JSONArray list = new JSONObject(body).getJSONArray("JOBS_APP");
            activity.items.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                CityModel city = new CityModel();
                city.id = obj.getInt("city_id");
                city.name = obj.getString("city_name");
                // optString gives an empty string when coun_name is absent, so a city without a
                // country still loads.
                city.countryName = obj.optString("coun_name");
                activity.items.add(city);
                names.add(city.name);
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Could not read the cities", Toast.LENGTH_SHORT).show();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.citySpinner.setAdapter(adapter);
        // Each time the list arrives, a new listener replaces any earlier one.
        activity.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.selectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the position falls back to 0, the "All Cities" entry.
                activity.selectedPosition = 0;
            }
        });
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable error) {
        // On failure the spinner is left as it was.
        Toast.makeText(activity, "Could not load the cities", Toast.LENGTH_SHORT).show();
    }
}

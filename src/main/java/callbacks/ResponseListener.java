/*
 * Handles the answers to the edit-job screen's requests, with kind choosing how each answer is
 * parsed. Kind 0 fills the form from the job, then issues two GETs whose answers return here as
 * kinds 2 and 3 and fill the city and category spinners. Kind 0 must run first, because it stores
 * selectedCityId and selectedCategoryId, which kinds 2 and 3 match against to preselect an entry.
 * Kind 1 only dismisses the save dialog and shows the server's message. Any JSON error dismisses
 * the dialog, hides the progress bar and shows a generic failure toast.
 */
package callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.tellera.kenyajobs.EditJobActivity;

import config.AppConstants;

import java.util.Arrays;
import java.util.List;

import models.CategoryModel;
import models.CityModel;

import network.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Edit job answers: 0 the job (fills the form, then asks for cities and categories), 1 save, 2 cities, 3 categories. */
public class ResponseListener implements HttpRequest.OnResponse {
    public final EditJobActivity activity;
    public final int kind;

    public ResponseListener(EditJobActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // The city answer is a bare array under JOBS_APP, while the other answers wrap an
            // object there, so cities are handled before JOBS_APP is read as an object.
            if (kind == 2) {
                JSONArray list = root.getJSONArray("JOBS_APP");
                activity.cities.clear();
                // Starting at 0 selects the first city when none matches; if several matched, the
                // last one would win.
                int selected = 0;
                for (int i = 0; i < list.length(); i++) {
                    CityModel city = new CityModel();
                    city.id = list.getJSONObject(i).getInt("city_id");
                    city.name = list.getJSONObject(i).getString("city_name");
                    activity.cities.add(city);
                    // Ids are compared as strings, e.g. city id 5 matches a stored "5" but not
                    // "05".
                    if (String.valueOf(city.id).equals(activity.selectedCityId)) {
                        selected = i;
                    }
                }
                fill(activity.citySpinner, activity.cities, selected);
                return;
            }
            JSONObject answer = root.getJSONObject("JOBS_APP");
            // A save answer is shown whatever its status, and its data is never read.
            if (kind == 1) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // For kinds 0 and 3, a non-ok status stops here and shows the server's message.
            if (!answer.getString("status").equals("ok")) {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONArray data = answer.getJSONArray("data");
            if (kind == 3) {
                activity.categories.clear();
                int selected = 0;
                for (int i = 0; i < data.length(); i++) {
                    CategoryModel category = new CategoryModel();
                    category.id = data.getJSONObject(i).getInt("cate_id");
                    category.name = data.getJSONObject(i).getString("cate_name");
                    activity.categories.add(category);
                    if (String.valueOf(category.id).equals(activity.selectedCategoryId)) {
                        selected = i;
                    }
                }
                fill(activity.categorySpinner, activity.categories, selected);
                return;
            }
            // Only the first job in data is used; an empty array throws and ends in the catch
            // block.
            JSONObject job = data.getJSONObject(0);
            activity.nameInput.setText(job.getString("job_title"));
            activity.designationInput.setText(job.getString("job_designation"));
            activity.descriptionInput.setText(job.getString("job_description"));
            activity.salaryInput.setText(job.getString("job_salary"));
            activity.vacancyInput.setText(job.getString("job_vacancy"));
            activity.qualificationInput.setText(job.getString("job_qualification"));
            activity.experienceInput.setText(job.getString("job_experience"));
            activity.skillInput.setText(job.getString("job_skills"));
            activity.applyBeforeInput.setText(job.getString("job_apply_before"));
            activity.jobTypes.clear();
            activity.jobTypes.addAll(Arrays.asList(EditJobActivity.JOB_TYPES));
            // indexOf returns -1 for an unknown type, and Math.max turns that into 0, so the first
            // option is preselected instead of an invalid position.
            activity.selectedJobTypeIndex = Math.max(0, activity.jobTypes.indexOf(job.getString("job_type")));
            fill(activity.jobTypeSpinner, activity.jobTypes, activity.selectedJobTypeIndex);
            activity.shifts.clear();
            activity.shifts.addAll(Arrays.asList(EditJobActivity.JOB_SHIFTS));
            activity.selectedShiftIndex = Math.max(0, activity.shifts.indexOf(job.getString("job_shift")));
            fill(activity.shiftSpinner, activity.shifts, activity.selectedShiftIndex);
            // These ids are stored before the list requests start, since those answers compare
            // against them.
            activity.selectedCityId = job.getString("job_city_id");
            activity.selectedCategoryId = job.getString("job_cate_id");
            activity.progressBar.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            // Each request gets its own ResponseListener, whose kind decides which spinner its
            // answer fills; failures go to ErrorListener kind 0.
            load(AppConstants.citiesUrl, 2);
            load(AppConstants.categoryUrl, 3);
        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Unexpected answer from the server", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a fresh ArrayAdapter over the given list, which renders each item by its toString,
     * and selects the given position.
     */
    void fill(Spinner spinner, List<?> items, int selected) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(activity, android.R.layout.simple_spinner_item, (List<Object>) items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected);
    }

    void load(String url, int listKind) {
        HttpRequest request = HttpRequest.create(url);
        request.method = "GET";
        // 120000 ms is two minutes.
        request.timeout = 120000;
        request.responseListener = new ResponseListener(activity, listKind);
        request.errorListener = new ErrorListener(activity, 0);
        request.execute();
    }
}

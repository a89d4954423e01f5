/*
 * Shows one job's details and handles three actions. onCreate reads the job id from the intent and
 * starts the detail load through AppTask when a network is available; job starts as an empty
 * model. Save checks the favourites table by id before inserting. Apply passes the job id, company
 * email and a subject to the email screen. Tapping the company name fetches the company's job
 * total before opening the company screen.
 */
package com.tellera.kenyajobs;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.AppTask;
import config.AppConstants;
import models.JobModel;
import network.HttpRequest;
import utils.NetworkUtils;

/** A job's details (loaded by AppTask kind 5): save to favourites, apply by email, open the company. */
public class JobDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public final String tag = "JobDetailsActivity";
    public JobModel job;
    public String jobId, outletId, userSource;
    public FavouriteDbHelper dbHelper;
    public ProgressBar progressBar;
    public ScrollView contentView;
    public Button saveButton, applyButton;
    public TextView titleView, outletNameView, datePostedView, designationView, categoryView, addressView, phoneView;
    public TextView websiteView, emailView, qualificationView, skillsView, experienceView, vacancyView, salaryView;
    public WebView descriptionWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        jobId = getIntent().getStringExtra("job_id");
        job = new JobModel();
        // The schema version is 1. Raising this number triggers FavouriteDbHelper's upgrade, which
        // drops all saved favourites.
        dbHelper = new FavouriteDbHelper(this, 1);

        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.content);
        saveButton = findViewById(R.id.btn_save);
        applyButton = findViewById(R.id.btn_apply);
        titleView = findViewById(R.id.txt_job_title);
        outletNameView = findViewById(R.id.txt_company_name);
        datePostedView = findViewById(R.id.txt_date);
        designationView = findViewById(R.id.txt_designation);
        categoryView = findViewById(R.id.txt_category);
        addressView = findViewById(R.id.txt_address);
        phoneView = findViewById(R.id.txt_phone);
        websiteView = findViewById(R.id.txt_website);
        emailView = findViewById(R.id.txt_email);
        qualificationView = findViewById(R.id.txt_qualification);
        skillsView = findViewById(R.id.txt_skills);
        experienceView = findViewById(R.id.txt_experience);
        vacancyView = findViewById(R.id.txt_vacancy);
        salaryView = findViewById(R.id.txt_salary);
        descriptionWebView = findViewById(R.id.web_description);

        saveButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        outletNameView.setOnClickListener(this);

        // Without a network nothing is requested, so job keeps a null id and every button click
        // below only shows the no-data toast.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new AppTask(this).execute(AppConstants.JOB_DETAIL_URL + jobId);
        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    @Override
    public void onClick(View view) {
        // job starts as a fresh JobModel. Until something sets its id, all three buttons stop
        // here.
        if (job.id == null) {
            showToast(getString(R.string.nodata));
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_save) {
            if (isSaved()) {
                showToast(getString(R.string.save_job_already));
            } else {
                dbHelper.addFavourite(job);
                // The label changes to the already-saved text at once. A second tap finds the row
                // through isSaved and only shows a toast.
                saveButton.setText(getString(R.string.save_job_already));
                showToast(getString(R.string.det_job_saved));
            }
        } else if (id == R.id.btn_apply) {
            Intent intent = new Intent(this, SendEmail.class);
            intent.putExtra("job_id", jobId);
            intent.putExtra("to_email", job.outletEmail);
            intent.putExtra("subject", "Application for " + job.title);
            startActivity(intent);
        } else if (id == R.id.txt_company_name) {
            // A null company id or "0" means there is no company to open.
            if (outletId == null || outletId.equals("0")) {
                showToast(getString(R.string.det_no_company));
                return;
            }
            // The job answer has no job count for the company: ask the company's job list for its total.
            HttpRequest request = HttpRequest.create(AppConstants.companyJobsUrl + outletId + "&page=1");
            // HttpRequest posts its callbacks to the main thread, so this listener can start an
            // activity directly.
            request.responseListener = response -> openCompany(totalJobs(response));
            // No retry policy is set, so a single failure ends here with the connection toast.
            request.errorListener = error -> showToast(getString(R.string.conne_msg1));
            request.execute();
        }
    }

    public boolean isSaved() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The lookup uses the intent's jobId, bound as a query argument, while addFavourite stores
        // job.id.
        Cursor cursor = db.rawQuery("SELECT id FROM favourite WHERE id=?", new String[]{jobId});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        db.close();
        return exists;
    }

    /**
     * Returns total_records as text, or "0" when the status is not ok, the answer cannot be
     * parsed, or total_records is missing or not a number. For example,
     * {"JOBS_APP":{"status":"ok","total_records":12}} gives "12".
     */
    public static String totalJobs(String response) {
        try {
            JSONObject answer = new JSONObject(response).getJSONObject("JOBS_APP");
            return answer.getString("status").equals("ok") ? String.valueOf(answer.getInt("total_records")) : "0";
        } catch (JSONException e) {
            return "0";
        }
    }

    public void openCompany(String totalJobs) {
        Intent intent = new Intent(this, CompanyDetail.class);
        intent.putExtra("company_id", outletId);
        // The total travels as a string extra, not an int.
        intent.putExtra("company_total_jobs", totalJobs);
        startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Edits an existing job through the add-job form. onCreate binds the form, wires the save button
 * to a SubmitClickListener and sends a GET for the job's details, using the id from the launching
 * Intent; the reply goes to a ResponseListener built with this activity. The Validator gets this
 * activity as its callback, and the two ValidationCallback methods handle a save. submitForm POSTs
 * every field to the edit URL for the same job id, and showFieldError reports a bad field. A save
 * sends nothing until both cities and categories hold entries, in the same order as their
 * spinners.
 */
package com.tellera.kenyajobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import forms.Validator;
import retry.RetryPolicy;

import callbacks.ErrorListener;
import callbacks.ResponseListener;

import utils.NetworkUtils;

import callbacks.SubmitClickListener;
import androidx.appcompat.app.AppCompatActivity;

import io.blackbox_vision.datetimepickeredittext.view.DatePickerEditText;

import java.util.ArrayList;

import errors.ValidationError;

import models.CategoryModel;
import models.CityModel;
import models.JobModel;

import network.HttpRequest;

import config.AppConstants;

import validation.ValidationCallback;

public class EditJobActivity extends AppCompatActivity implements ValidationCallback {
    public Spinner citySpinner;
    public Spinner categorySpinner;
    public Spinner jobTypeSpinner;
    public Spinner shiftSpinner;
    public Button saveButton;
    public ScrollView scrollView;

    public EditText nameInput;
    public EditText salaryInput;
    public EditText descriptionInput;
    public EditText designationInput;
    public EditText experienceInput;
    public EditText vacancyInput;
    public EditText qualificationInput;
    public EditText skillInput;
    public DatePickerEditText applyBeforeInput;
    public ProgressBar progressBar;
    public TextView companyNameView;
    public ProgressDialog progressDialog;
    public MyApplication app;
    /**
     * Job id from the "job_id" extra; both the detail GET and the edit POST append it to their
     * base URLs.
     */
    public String jobId;
    public String selectedCityId;
    public String selectedCategoryId;
    public int selectedJobTypeIndex;
    public int selectedShiftIndex;

    /**
     * Entry n of each list is taken as the spinner item at position n when the form is submitted.
     */
    public ArrayList<CityModel> cities;
    public ArrayList<CategoryModel> categories;
    public ArrayList<String> jobTypes;
    public ArrayList<String> shifts;

    public JobModel jobDraft;
    /**
     * Eight job types and thirteen shifts, each list starting with "No Preference".
     */
    public static final String[] JOB_TYPES = new String[] { "No Preference", "Full Time/Permanent", "Part Time", "Half Time", "Freelance", "Contract", "Internship", "Temporary" };
    public static final String[] JOB_SHIFTS = new String[] { "No Preference", "1st Shift", "2nd Shift", "3rd Shift", "Afternoon Shift", "Day Shift", "Fixed Shift", "Graveyard Shift", "Midnight Shift", "Night Shift", "Rotating Schedule", "Split Shift", "Swing Shift" };
    public Toolbar toolbar;
    public Validator formValidator;
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        app = MyApplication.getInstance();
        // The add-job layout is reused; only the toolbar title set below marks this as the edit
        // screen.
        setContentView(R.layout.activity_add_job);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.edit_job));
        setSupportActionBar(toolbar);

        // get Actionbar
        if (getSupportActionBar() != null) {
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent i = getIntent();
        jobId = i.getStringExtra("job_id");
        scrollView = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);
        progressDialog = new ProgressDialog(this);
        applyBeforeInput = findViewById(R.id.edt_date);
        applyBeforeInput.setManager(getSupportFragmentManager());
        nameInput = findViewById(R.id.edt_name);
        jobTypeSpinner = findViewById(R.id.spjobtype);
        shiftSpinner = findViewById(R.id.spjobshift);
        experienceInput = findViewById(R.id.edt_experience);
        designationInput = findViewById(R.id.edt_designation);
        descriptionInput = findViewById(R.id.edt_description);
        salaryInput = findViewById(R.id.edt_salary);
        vacancyInput = findViewById(R.id.edt_vacancy);
        qualificationInput = findViewById(R.id.edt_qualification);
        skillInput = findViewById(R.id.edt_skill);
        companyNameView = findViewById(R.id.txt_company_name);
        saveButton = findViewById(R.id.button_save);
        ImageView imageChoose = findViewById(R.id.imageFeatured);
        TextView imageChooseButton = findViewById(R.id.btnChooseFeatured);
        citySpinner = findViewById(R.id.spCity);
        cities = new ArrayList<CityModel>();
        categorySpinner = findViewById(R.id.spCategory);
        categories = new ArrayList<CategoryModel>();
        jobTypes = new ArrayList<String>();
        shifts = new ArrayList<String>();



        // The company name is filled in only for user type "1"; other user types keep whatever the
        // layout shows.
        if (app.getUserType().equals("1")) {
            companyNameView.setText(AppConstants.companyName);
        }

        saveButton.setOnClickListener(new SubmitClickListener(13,this));

        // check internet is connected
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Requests the job's current details. Without a network only a toast shows and the
            // lists stay empty, so submitForm later refuses to save.
            HttpRequest req = HttpRequest.create(AppConstants.JOB_DETAIL_URL + jobId);
            req.method = "GET".toUpperCase();
            req.timeout = 120000;
            req.responseListener = new ResponseListener(this, 0);
            req.errorListener = new ErrorListener(this, 0);
            req.execute();

        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // The validator is built after the request is sent and gets this activity through its
        // callback field.
        formValidator = new Validator(this);
        formValidator.callback = this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The toolbar's Up arrow acts like Back and returns true so the event goes no
                // further; other items get the default handling.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void submitForm() {
        // Check internet connection
        if (NetworkUtils.isNetworkAvailable(this)) {
            // the job's lists did not come: there is no city or category to send
            if (cities.isEmpty() || categories.isEmpty()) {
                Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // Collect data from the UI components
            String jobType = jobTypeSpinner.getSelectedItem().toString();
            String jobShift = shiftSpinner.getSelectedItem().toString();
            String experience = experienceInput.getText().toString();
            String title = nameInput.getText().toString();
            String designation = designationInput.getText().toString();
            String description = descriptionInput.getText().toString();
            String salary = salaryInput.getText().toString();
            String vacancy = vacancyInput.getText().toString();
            String qualification = qualificationInput.getText().toString();
            String skills = skillInput.getText().toString();
            String applyBefore = applyBeforeInput.getText().toString();

            // Initialize a HttpRequest with the URL and parameters
            HttpRequest req = HttpRequest.create(AppConstants.EDIT_JOB_URL + jobId);
            req.method = "POST".toUpperCase();
            req.timeout = 120000;

            // Hardcoded App ID
            req.addParam("job_app_id", "20");

            // Add all the other parameters
            req.addIdParam("job_outline_id", AppConstants.outlineId);
            // The city and category positions index straight into their lists, so the right id is
            // sent only while spinner order matches list order.
            req.addIdParam("job_city_id", cities.get(citySpinner.getSelectedItemPosition()).id);
            req.addIdParam("job_cate_id", categories.get(categorySpinner.getSelectedItemPosition()).id);
            req.addParam("job_type", jobType);
            req.addParam("job_shift", jobShift);
            req.addParam("job_title", title);
            req.addParam("job_designation", designation);
            req.addParam("job_description", description);
            req.addParam("job_salary", salary);
            req.addParam("job_vacancy", vacancy);
            req.addParam("job_qualification", qualification);
            req.addParam("job_experience", experience);
            req.addParam("job_skills", skills);
            req.addParam("job_apply_before", applyBefore);

            // Set retry policy
            RetryPolicy retryPolicy = new RetryPolicy(2, 15);
            req.retryPolicy = retryPolicy;

            // Set the response listener to handle the response from the server
            req.responseListener = new ResponseListener(this, 1);

            // Set the error listener to handle any errors
            req.errorListener = new ErrorListener(this, 3);

            // Execute the request
            req.execute();

        } else {
            // Handle the case when there is no internet connection
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFieldError(View view, ValidationError error) {
        String message = (String)error.message;
        // Only an EditText can show an inline error: it takes focus and gets the message, while
        // any other view, such as a spinner, gets a generic toast.
        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        }
        else {
            Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}

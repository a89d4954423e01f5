/*
 * Edit form for the signed-in user's profile. onCreate binds the fields, then, when online, runs
 * AppTask on profileUrl with the user id appended. Public fields hold what the form needs beyond
 * its views, such as gender, the resume URL and the image, resume and country ids, so the task and
 * callbacks can read and set them. loadCountries resets the country spinner to an empty, disabled
 * state before the list is filled.
 */
package com.tellera.kenyajobs;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.async.AppTask;
import config.AppConstants;
import de.hdodenhof.circleimageview.CircleImageView;
import models.CountryModel;
import utils.NetworkUtils;

/** The user's profile in a form (AppTask kind 4), with its country list (support.ResponseListener 18) and resume link. */
public class EditProfileActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public ScrollView contentView;
    public EditText nameField, emailField, phoneField;
    public String gender, resumeUrl;
    /**
     * Plain ints, so each is 0 until a profile sets it.
     */
    public int imageId, resumeId, countryId;
    public ImageView profileImageView;
    public CircleImageView avatarView;
    public TextView resumeView;
    public Button uploadButton;
    public Spinner countrySpinner;
    public ArrayList<CountryModel> countries = new ArrayList<>();
    public ArrayAdapter<CountryModel> countryAdapter;
    public MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        app = MyApplication.getInstance();
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.content);
        nameField = findViewById(R.id.edt_name);
        emailField = findViewById(R.id.edt_email);
        phoneField = findViewById(R.id.edt_phone);
        profileImageView = findViewById(R.id.img_profile);
        avatarView = findViewById(R.id.img_avatar);
        resumeView = findViewById(R.id.txt_resume);
        uploadButton = findViewById(R.id.btn_upload);
        countrySpinner = findViewById(R.id.sp_country);

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The id is appended directly, so profileUrl must end exactly where the id belongs.
            new AppTask(this).execute(AppConstants.profileUrl + app.getAppUserId());
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }

    /** Empties the country spinner and disables it until the country list arrives. */
    public static void loadCountries(EditProfileActivity activity) {
        // The adapter wraps the countries list itself. Adding countries and calling
        // notifyDataSetChanged on countryAdapter therefore updates the spinner without building a
        // new adapter.
        activity.countries.clear();
        activity.countryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.countries);
        activity.countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.countrySpinner.setAdapter(activity.countryAdapter);
        // Disabled so no choice can be made from the empty list; whatever fills the list has to
        // enable the spinner again.
        activity.countrySpinner.setEnabled(false);
    }
}

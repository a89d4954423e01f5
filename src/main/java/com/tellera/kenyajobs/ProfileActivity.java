/*
 * Shows the signed-in user's profile. onCreate binds every view, puts AppConstants.companyName in
 * the company row and points the edit button at EditProfileActivity. When a network is available,
 * it then starts an AppTask with this activity on the profile URL for the user id from the
 * MyApplication instance. The view fields are public and are bound before the task starts, so the
 * task can reach them through its target. Without a network only a toast appears, and the views
 * keep their layout defaults.
 */
package com.tellera.kenyajobs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.async.AppTask;
import config.AppConstants;
import de.hdodenhof.circleimageview.CircleImageView;
import utils.NetworkUtils;

/** The user's profile (loaded by AppTask kind 7) with the company, create-company or guest part. */
public class ProfileActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public ScrollView contentView;
    public TextView nameView, emailView, cityView;
    public CircleImageView profileImage;
    public TextView outletLayout, createOutletLayout, guestLayout;
    /**
     * Application-wide instance; here only its user id is read, to build the profile URL.
     */
    public MyApplication session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session = MyApplication.getInstance();
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.content);
        nameView = findViewById(R.id.txt_name);
        emailView = findViewById(R.id.txt_email);
        cityView = findViewById(R.id.txt_city);
        profileImage = findViewById(R.id.profile_image);
        outletLayout = findViewById(R.id.layout_outlet);
        createOutletLayout = findViewById(R.id.layout_create_outlet);
        guestLayout = findViewById(R.id.layout_guest);
        outletLayout.setText(AppConstants.companyName);
        findViewById(R.id.btn_edit_profile).setOnClickListener(v -> startActivity(new Intent(this, EditProfileActivity.class)));

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The user id is appended straight after profileUrl, so that constant must end where
            // the id belongs.
            new AppTask(this).execute(AppConstants.profileUrl + session.getAppUserId());
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }
}

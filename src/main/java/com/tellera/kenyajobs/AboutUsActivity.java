/*
 * Shows the app's details from the server. onCreate binds the text, logo and web views, then
 * starts AppTask with appDetailsUrl when the network is available. The task is handed this
 * activity, and the views and appInfoList are public so they can be reached from outside. Without
 * a network only a toast appears and the views keep their layout contents.
 */
package com.tellera.kenyajobs;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.async.AppTask;
import config.AppConstants;
import models.AppInfoModel;
import utils.NetworkUtils;

/** The app's information from the server (AppTask kind 1). */
public class AboutUsActivity extends AppCompatActivity {

    /**
     * These stay null until onCreate binds them, so nothing may touch them before then.
     */
    public ProgressBar progressBar;
    public ScrollView contentView;
    public ArrayList<AppInfoModel> appInfoList = new ArrayList<>();
    public TextView appNameView, versionView, developerView, emailView, websiteView, phoneView;
    public ImageView logoView;
    public WebView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.content);
        appNameView = findViewById(R.id.txt_app_name);
        versionView = findViewById(R.id.txt_version);
        developerView = findViewById(R.id.txt_developer);
        emailView = findViewById(R.id.txt_email);
        websiteView = findViewById(R.id.txt_website);
        phoneView = findViewById(R.id.txt_phone);
        logoView = findViewById(R.id.img_logo);
        descriptionView = findViewById(R.id.web_description);

        // With no network nothing is requested, so the progress bar and content keep the layout's
        // initial visibility.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new AppTask(this).execute(AppConstants.appDetailsUrl);
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }
}

package com.tellera.kenyajobs;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.async.AppTask;
import config.AppConstants;
import utils.NetworkUtils;

/** The privacy policy from the server's app details (AppTask kind 6). */
public class PrivacyActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;
    public String policy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // Shown as it is when the server answers without a policy.
        policy = getString(R.string.nodata);

        if (NetworkUtils.isNetworkAvailable(this)) {
            new AppTask(this).execute(AppConstants.appDetailsUrl);
        } else {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }
    }
}

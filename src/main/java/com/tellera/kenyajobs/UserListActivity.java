/*
 * Lists the applicants for one job. The job id comes from the "job_id" extra, and onCreate titles
 * the screen, prepares the RecyclerView with a layout manager and spacing, then starts an AppTask
 * on applicantsUrl plus that id. No adapter is set in onCreate. Without a network only a toast is
 * shown.
 */
package com.tellera.kenyajobs;

import adapters.GenericAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.AppTask;

import common.SpacingItemDecoration;

import config.AppConstants;

import java.util.ArrayList;

import utils.NetworkUtils;

/** The users who applied to one of the provider's jobs. */
public class UserListActivity extends AppCompatActivity {
    public ArrayList jobUsers = new ArrayList();
    public GenericAdapter adapter;
    public RecyclerView userRecyclerView;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public String jobId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_recyclerview);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.lst_applicants);
        // If the extra is missing, jobId is null and the request URL ends in the text "null".
        jobId = getIntent().getStringExtra("job_id");
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        userRecyclerView = findViewById(R.id.vertical_courses_list);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userRecyclerView.addItemDecoration(new SpacingItemDecoration(this));

        // The AppTask gets this activity as its target, and the view fields it can reach are bound
        // above.
        if (NetworkUtils.isNetworkAvailable(this))
            new AppTask(this).execute(AppConstants.applicantsUrl + jobId);
        else
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
    }

    /**
     * Showing the spinner hides both the list and the not-found layout. Hiding it shows the list
     * but leaves the not-found layout as it was, so the caller decides whether an empty result
     * shows it.
     */
    public static void setLoadingVisible(UserListActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        activity.userRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible)
            activity.notFoundLayout.setVisibility(View.GONE);
    }
}

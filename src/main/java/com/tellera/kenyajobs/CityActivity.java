/*
 * Lists the cities. onCreate sets up a vertical RecyclerView with spacing and, when online, starts
 * AppTask on citiesUrl with this activity. The list, adapter and views are public, and
 * setLoadingVisible is static and takes the activity, so code outside the class can fill the list
 * and switch between the progress bar and the results.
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

/** The cities; a city opens the search results of its jobs. */
public class CityActivity extends AppCompatActivity {
    /**
     * Kept as a raw ArrayList to match GenericAdapter's constructor. adapter stays null until
     * something assigns it, since onCreate does not.
     */
    public ArrayList cities = new ArrayList();
    public GenericAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared recycler layout supplies the list, the progress bar and the not-found view.
        setContentView(R.layout.row_recyclerview);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.menu_cities);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        if (NetworkUtils.isNetworkAvailable(this))
            new AppTask(this).execute(AppConstants.citiesUrl);
        else
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing true shows the progress bar and hides both the list and the not-found view. Passing
     * false shows the list but leaves the not-found view as it was, so the caller decides whether
     * the result was empty.
     */
    public static void setLoadingVisible(CityActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        activity.recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible)
            activity.notFoundLayout.setVisibility(View.GONE);
    }
}

/*
 * Runs a job search described by intent extras. onCreate reads the query and the city, category
 * and company ids, titles the action bar and sets up a JobAdapter. The adapter's load-more and
 * row-tap hooks are kind 27 callbacks aimed back at this activity. onCreate then loads page 1.
 * loadPage hands off to IndexedTask kind 12, which works out the page number from the adapter's
 * rows and starts an AppTask on pageUrl. The spinner shows only while nothing is listed, and a
 * tapped job opens JobDetailsActivity with its id.
 */
package com.tellera.kenyajobs;

import adapters.JobAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.SpacingItemDecoration;

import config.AppConstants;

import consent.IndexedCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import listeners.IndexedListener;

import models.JobModel;

import tasks.IndexedTask;

import utils.NetworkUtils;

/** Search results: the jobs matching a query, city, category or company, loaded page by page. */
public class SearchActivity extends AppCompatActivity {
    public final String tag = "SearchActivity";
    public ArrayList jobs = new ArrayList();
    public int totalRecords;
    public JobAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    public ProgressBar progressBar;
    public String query, cityId, categoryId, companyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_recyclerview);
        query = extra("search_query");
        cityId = extra("city_id");
        categoryId = extra("cate_id");
        companyId = extra("company_id");
        // The names follow the query after one space and are joined to each other without spaces.
        // Query "nurse" with city name "Nairobi" gives "nurse Nairobi". No query with category
        // "IT" gives " IT", which trim turns into "IT". All extras missing gives "", which falls
        // back to the search menu label.
        String title = (query + " " + extra("city_name") + extra("cate_name") + extra("company_name")).trim();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title.isEmpty() ? getString(R.string.menu_search) : title);

        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        // The adapter starts with its own empty list, not the jobs field.
        adapter = new JobAdapter(this, recyclerView, new ArrayList());
        recyclerView.setAdapter(adapter);
        // Kind 27 selects this activity as the target; IndexedListener casts its target to
        // SearchActivity for that kind.
        adapter.onLoadMoreListener = new IndexedCallback(27, this);
        adapter.onItemClickListener = new IndexedListener(27, this);

        if (NetworkUtils.isNetworkAvailable(this))
            loadPage(1);
        else
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "" when there are no extras or the key is absent, and turns non-string extras such
     * as ints into text, so the URL and title never hold "null".
     */
    public String extra(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Page 2 with query "data analyst" and no other filters gives searchUrl +
     * "2&search=data+analyst&city_id=&cate_id=&outl_id=". Only the query is URL-encoded, and
     * searchUrl must end with the page parameter.
     */
    public String pageUrl(int page) {
        try {
            return AppConstants.searchUrl + page + "&search=" + URLEncoder.encode(query, "UTF-8") + "&city_id=" + cityId
                    + "&cate_id=" + categoryId + "&outl_id=" + companyId;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    /** Mode 1 loads the first page; mode 2 shows the loading row and appends the next page. */
    public void loadPage(int loadMode) {
        // The loading row is added only when rows already exist. The null item is that loading
        // row, and IndexedTask.page skips nulls, so it does not shift the page count.
        if (loadMode == 2 && adapter.getItemCount() != 0) {
            adapter.items.add(null);
            adapter.notifyItemRangeInserted(adapter.getItemCount() - 1, 1);
            adapter.loading = true;
        }
        // Kind 12 selects the SearchActivity branch of IndexedTask.
        new IndexedTask(this, loadMode, 12).run();
    }

    public void setLoading(boolean loading) {
        // Later pages rely on the null loading row instead, so the full-screen spinner stays
        // hidden once any row is listed.
        progressBar.setVisibility(loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void openJobDetail(JobModel job) {
        Intent intent = new Intent(this, JobDetailsActivity.class);
        // The details screen receives only the job id, under "job_id".
        intent.putExtra("job_id", job.id);
        startActivity(intent);
    }
}

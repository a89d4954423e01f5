/*
 * Shows a paged list of jobs with pull-to-refresh, and opens a job's detail screen when one is
 * tapped. onCreateView wires a JobAdapter over the data list, a load-more callback, a click
 * listener and an AuthHelper of kind 1 as the refresh listener, then calls loadPage. loadPage
 * shows the swipe spinner or a null placeholder row, and posts an IndexedTask one second later. A
 * swipe empties the adapter and loads again; this fragment has no back-press handling.
 */
package app.ui;

import adapters.JobAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellera.kenyajobs.JobDetailsActivity;
import com.tellera.kenyajobs.R;

import common.SpacingItemDecoration;

import consent.IndexedCallback;

import java.util.ArrayList;

import listeners.IndexedListener;

import models.JobModel;

import app.async.AppTask;

import tasks.IndexedTask;

public class JobListFragment extends Fragment {
    public ArrayList items;
    public RecyclerView recyclerView;
    /**
     * Final list given to the JobAdapter at construction and kept for the fragment's lifetime.
     */
    public final ArrayList data;
    public JobAdapter adapter;
    public FirebaseAnalytics firebaseAnalytics;
    public ProgressDialog progressDialog;
    public AppTask loader;
    public LinearLayout notFoundLayout;
    public SwipeRefreshLayout swipeRefresh;
    public int totalRecords;

    public static final int DEFAULT_INDEX = 0;
    public final int loadMode;
    public final String tag;

    public JobListFragment() {
        this.data = new ArrayList();
        this.totalRecords = DEFAULT_INDEX;
        this.tag = JobListFragment.class.getSimpleName();
        // Fixed at 1, so loadPage(loadMode) always takes the swipe-spinner branch.
        this.loadMode = 1;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only clears the field; no call is made on the task itself.
        if (loader != null)
            loader = null;
    }

    @Override
    public final void onStop() {
        // Dismisses the dialog created in onCreateView before the screen stops.
        progressDialog.dismiss();
        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_all_recyclerview, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        // items is replaced by an empty list on every view creation.
        items = new ArrayList();

        notFoundLayout = rootView.findViewById(R.id.lyt_not_found);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        progressDialog = new ProgressDialog(requireContext());
     swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);

        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView = rootView.findViewById(R.id.vertical_courses_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);

        SpacingItemDecoration decor = new SpacingItemDecoration(requireContext());
        recyclerView.addItemDecoration(decor);
        adapter = new JobAdapter(requireContext(), recyclerView, data);
        recyclerView.setAdapter(adapter);

        // set listener
        adapter.onLoadMoreListener = new IndexedCallback(26, this);
        adapter.onItemClickListener = new IndexedListener(24, this);
        // Any AuthHelper kind other than 0 refreshes a JobListFragment; 1 is used here.
        swipeRefresh.setOnRefreshListener(new AuthHelper(1, this));

         loadPage(loadMode);

        return rootView;
    }

    /**
     * Logs the job id at error level under this fragment's tag, then sends it both as analytics
     * parameters and as intent extras (job_id, job_detail). FLAG_ACTIVITY_CLEAR_TOP reuses a
     * JobDetailsActivity already in the task, closing the activities above it, instead of stacking
     * another one.
     */
    public final void openJobDetail(JobModel jobData) {
        String tag = "JOB ID: " + jobData.id;
        Log.e(this.tag, tag);
        Intent intent = new Intent(requireContext(), JobDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("job_id", jobData.id);
        bundle.putString("job_detail", "Job Detail ID: " + jobData.id);
        firebaseAnalytics.logEvent("job_detail_screen_event", bundle);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Works like the company list but with a 1000 ms delay: mode 1 shows the spinner, and other
     * modes append a null load-more row to a non-empty list and set loading.
     */
    public final void loadPage(int loadMode) {
        if (loadMode == 1) {
            setRefreshingState(true);
        } else {
            JobAdapter adapter = this.adapter;
            // Nothing is appended to an empty list, but the task is still posted.
            if (adapter.getItemCount() != 0) {
                adapter.items.add(null);
                int position = adapter.getItemCount() - 1;
                adapter.notifyItemRangeInserted(position, 1);
                adapter.loading = true;
            }
        }

        // handle delay for display loading animation
        Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, so the task runs on that thread after
        // one second.
        handler.postDelayed(new IndexedTask(this, loadMode, 11), 1000);
    }

    /**
     * A true value is deferred with post, for example while the view is still being laid out in
     * onCreateView. false is applied immediately.
     */
    public final void setRefreshingState(final boolean isRefreshing) {
        if (isRefreshing)
            swipeRefresh.post(() -> swipeRefresh.setRefreshing(isRefreshing));
        else
            swipeRefresh.setRefreshing(isRefreshing);
    }

}

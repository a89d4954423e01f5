/*
 * Binds job rows for a list paged by PagedAdapter. Each non-null JobModel fills title, company,
 * designation, city and creation date, and taps go to the adapter's item click listener. Null
 * items are the loading row and get the loading layout.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellera.kenyajobs.R;

import java.util.ArrayList;

import models.JobModel;

/** Jobs of a paged list. */
public class JobAdapter extends PagedAdapter {
    public JobAdapter(Context context, RecyclerView view, ArrayList data) {
        super(context, view, data);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent, viewType == 0 ? R.layout.row_loading : R.layout.row_job);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JobModel job = (JobModel) items.get(position);
        // Null marks the loading row, which has nothing to bind.
        if (job == null)
            return;
        holder.text(R.id.txt_title, job.title);
        holder.text(R.id.txt_company, job.outletName);
        holder.text(R.id.txt_designation, job.designation);
        holder.text(R.id.txt_location, job.cityName);
        holder.text(R.id.txt_date, job.createdAt);
        bindClick(holder, job);
    }
}

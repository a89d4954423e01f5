/*
 * Shows a non-paged job list in one of two forms fixed by kind. Kind 0 uses the job row and opens
 * JobDetailsActivity on a tap. Any other kind uses the provider row, with an applicant count and
 * buttons that open UserListActivity or EditJobActivity. Every navigation goes through open, which
 * passes the job id as the "job_id" extra.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellera.kenyajobs.EditJobActivity;
import com.tellera.kenyajobs.JobDetailsActivity;
import com.tellera.kenyajobs.R;
import com.tellera.kenyajobs.UserListActivity;

import java.util.ArrayList;

import models.JobModel;

/** Kind 0: the saved (favourite) jobs, a tap opens the job; 1: a provider's posted jobs with their applicants and edit buttons. */
public class SimpleJobAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public final ArrayList items;
    public final int kind;

    public SimpleJobAdapter(Context context, ArrayList items, int kind) {
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only kind 0 gets the plain job row; every other kind gets the provider row, whose
        // buttons onBindViewHolder looks up.
        return new RowHolder(parent, kind == 0 ? R.layout.row_job : R.layout.row_provider_job);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JobModel job = (JobModel) items.get(position);
        holder.text(R.id.txt_title, job.title);
        holder.text(R.id.txt_designation, job.designation);
        // Title and designation exist in both layouts; the remaining fields depend on the kind.
        if (kind == 0) {
            holder.text(R.id.txt_company, job.companyName);
            holder.text(R.id.txt_location, job.location);
            holder.text(R.id.txt_date, job.date);
            holder.itemView.setOnClickListener(v -> open(JobDetailsActivity.class, job.id));
        } else {
            // totalApply is the format argument of lst_applicants_count.
            holder.text(R.id.txt_count, context.getString(R.string.lst_applicants_count, job.totalApply));
            holder.view(R.id.btn_applicants).setOnClickListener(v -> open(UserListActivity.class, job.id));
            holder.view(R.id.btn_edit).setOnClickListener(v -> open(EditJobActivity.class, job.id));
        }
    }

    /**
     * screen must be an Activity class; the id is passed on as given, including null.
     */
    public void open(Class screen, String jobId) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("job_id", jobId);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

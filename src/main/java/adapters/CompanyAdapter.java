/*
 * Binds company rows for a list paged by PagedAdapter. Each non-null item fills name, city and job
 * count, loads its logo through Picasso when a URL is present, and sends taps to the shared click
 * listener. A null item gets the loading layout and is left unfilled.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tellera.kenyajobs.R;

import java.util.ArrayList;

import models.CompanyModel;

/** Companies of the paged company list. */
public class CompanyAdapter extends PagedAdapter {
    public CompanyAdapter(Context context, RecyclerView view, ArrayList data) {
        super(context, view, data);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from PagedAdapter.getItemViewType for a null item, so it inflates the
        // loading row; any other type is a company row.
        return new RowHolder(parent, viewType == 0 ? R.layout.row_loading : R.layout.row_company);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CompanyModel company = (CompanyModel) items.get(position);
        // The loading row has no data to bind.
        if (company == null)
            return;
        holder.text(R.id.txt_name, company.name);
        holder.text(R.id.txt_sub, company.city);
        holder.text(R.id.txt_count, context.getString(R.string.lst_total_jobs, company.totalJobs));
        ImageView logo = (ImageView) holder.view(R.id.img_logo);
        // A null or empty logo URL shows the placeholder directly instead of asking Picasso to
        // load it. Otherwise the placeholder stays until the download finishes.
        if (company.logo == null || company.logo.isEmpty())
            logo.setImageResource(R.drawable.ic_placeholder);
        else
            Picasso.with(context).load(company.logo).placeholder(R.drawable.ic_placeholder).into(logo);
        bindClick(holder, company);
    }
}

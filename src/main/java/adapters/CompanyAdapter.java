package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tellera.kenyajobs.R;

import consent.IndexedCallback;

import java.util.ArrayList;

import listeners.IndexedListener;

import models.CompanyModel;

/** Companies of the paged company list; a null item is the "loading more" row. */
public class CompanyAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public ArrayList items;
    public boolean loading;
    public IndexedCallback onLoadMoreListener;
    public IndexedListener onItemClickListener;

    public CompanyAdapter(Context context, RecyclerView view, ArrayList data) {
        this.context = context;
        this.items = data;
        view.addOnScrollListener(new JobAdapter.EndListener(this));
    }

    /** Takes the loading row away before the next page is appended. */
    public void beforeAppend() {
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) == null) {
            items.remove(last);
            notifyItemRemoved(last);
        }
        loading = false;
    }

    public void endReached() {
        if (!loading && onLoadMoreListener != null)
            onLoadMoreListener.onLoadMore();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent, viewType == 0 ? R.layout.row_loading : R.layout.row_company);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Object item = items.get(position);
        if (item == null)
            return;
        CompanyModel company = (CompanyModel) item;
        holder.text(R.id.txt_name, company.name);
        holder.text(R.id.txt_sub, company.city);
        holder.text(R.id.txt_count, context.getString(R.string.lst_total_jobs, company.totalJobs));
        ImageView logo = (ImageView) holder.view(R.id.img_logo);
        if (company.logo == null || company.logo.isEmpty())
            logo.setImageResource(R.drawable.ic_placeholder);
        else
            Picasso.with(context).load(company.logo).placeholder(R.drawable.ic_placeholder).into(logo);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

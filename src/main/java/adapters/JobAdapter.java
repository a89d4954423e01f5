package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellera.kenyajobs.R;

import consent.IndexedCallback;

import java.util.ArrayList;

import listeners.IndexedListener;

import models.JobModel;

/** Jobs of a paged list; a null item is the "loading more" row shown while the next page loads. */
public class JobAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public ArrayList items;
    public boolean loading;
    public IndexedCallback onLoadMoreListener;
    public IndexedListener onItemClickListener;

    public JobAdapter(Context context, RecyclerView view, ArrayList data) {
        this.context = context;
        this.items = data;
        view.addOnScrollListener(new EndListener(this));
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
        return new RowHolder(parent, viewType == 0 ? R.layout.row_loading : R.layout.row_job);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Object item = items.get(position);
        if (item == null)
            return;
        JobModel job = (JobModel) item;
        holder.text(R.id.txt_title, job.title);
        holder.text(R.id.txt_company, job.outletName);
        holder.text(R.id.txt_designation, job.designation);
        holder.text(R.id.txt_location, job.cityName);
        holder.text(R.id.txt_date, job.createdAt);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Tells the adapter when its list has been scrolled to the last row. */
    public static class EndListener extends RecyclerView.OnScrollListener {
        public final RecyclerView.Adapter adapter;

        public EndListener(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            int count = adapter.getItemCount();
            if (!(manager instanceof LinearLayoutManager) || count == 0
                    || ((LinearLayoutManager) manager).findLastVisibleItemPosition() != count - 1)
                return;
            if (adapter instanceof JobAdapter)
                ((JobAdapter) adapter).endReached();
            else
                ((CompanyAdapter) adapter).endReached();
        }
    }
}

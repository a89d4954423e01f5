/*
 * Base for lists that grow page by page. A scroll listener on the RecyclerView calls
 * onLoadMoreListener when the last row becomes visible and loading is false, so the loading flag
 * blocks repeated requests. beforeAppend drops a trailing null row and clears the flag before the
 * next page is added. Null items map to view type 0, which subclasses inflate as the loading row.
 */
package adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import consent.IndexedCallback;

import java.util.ArrayList;

import listeners.IndexedListener;

/** A paged list's rows; a null item is the "loading more" row shown while the next page loads. */
public abstract class PagedAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Context context;
    public ArrayList items;
    public boolean loading;
    public IndexedCallback onLoadMoreListener;
    public IndexedListener onItemClickListener;

    public PagedAdapter(Context context, RecyclerView view, ArrayList data) {
        this.context = context;
        this.items = data;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                int count = getItemCount();
                // The cast requires a LinearLayoutManager. With 20 items, the request fires when
                // position 19 is the last visible one. The count > 0 check keeps an empty list
                // from triggering a load.
                if (count > 0 && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == count - 1
                        && !loading && onLoadMoreListener != null)
                    onLoadMoreListener.onLoadMore();
            }
        });
    }

    /** Takes the loading row away before the next page is appended. */
    public void beforeAppend() {
        int last = items.size() - 1;
        // Only a trailing null is removed, so calling this when no loading row is shown just
        // resets the flag.
        if (last >= 0 && items.get(last) == null) {
            items.remove(last);
            notifyItemRemoved(last);
        }
        loading = false;
    }

    /** Opens the row's item through the click listener. */
    public void bindClick(RowHolder holder, Object item) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Subclasses switch on these two values in onCreateViewHolder: 0 for the loading row, 1
        // for a data row.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView
// adapter over a List<T> with one row layout; subclasses fill a row in convert().
// - Header views (addHeaderView) come first, each as its own row; data row i is adapter position
//   headerCount + i. setData/remove take data indexes.
// - Item clicks report the data index (layout position minus header count).
// - Load more: once a listener is set, binding the last data row posts onLoadMoreRequested() on the
//   RecyclerView given with it, at most once until loadMoreComplete() or loadMoreEnd(). loadMoreEnd()
//   (no more pages) stops further requests until a page is complete again (a reload), a new
//   listener or setEnableLoadMore(true); setEnableLoadMore(false) stops them until
//   setEnableLoadMore(true) or a new listener. loadMoreFail() (the page failed) lets the next
//   binding of the last row ask again, as the library's retry footer does. No footer view is shown.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    /** Header i has view type TYPE_HEADER + i. */
    private static final int TYPE_HEADER = 0x10000;

    protected Context mContext;

    private final int layoutResId;
    private final List<T> data;
    private final List<View> headers = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loadMoreEnded;
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the item at data index. */
    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index + headers.size());
    }

    /** Removes the item at data index. */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position + headers.size());
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreView = recyclerView;
        this.loadMoreEnabled = true;
        this.loadMoreEnded = false;
        this.loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        this.loadMoreEnded = false;
        this.loading = false;
    }

    /** The requested page arrived; the next time the last row is bound, another page is asked for. */
    public void loadMoreComplete() {
        this.loadMoreEnded = false;
        this.loading = false;
    }

    /** The requested page failed; the next time the last row is bound, it is asked for again. */
    public void loadMoreFail() {
        this.loading = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        this.loadMoreEnded = true;
        this.loading = false;
    }

    @Override
    public int getItemCount() {
        // No load-more footer or empty view is counted, unlike the library.
        return headers.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each header is its own adapter row here; the library holds all headers in one
        // LinearLayout row at position 0.
        return position < headers.size() ? TYPE_HEADER + position : TYPE_DATA;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType >= TYPE_HEADER) {
            view = headers.get(viewType - TYPE_HEADER);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        return createHolder(view);
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        // This is always a plain BaseViewHolder. The library builds the subclass K by reflection,
        // so a K subclass fails here with ClassCastException.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (position < headers.size()) {
            return;
        }
        int index = position - headers.size();
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataIndex = holder.getLayoutPosition() - headers.size();
                    if (onItemClickListener != null && dataIndex >= 0 && dataIndex < data.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataIndex);
                    }
                }
            });
        }
        convert(holder, data.get(index));
        if (index == data.size() - 1) {
            requestMore(holder.itemView);
        }
    }

    private void requestMore(View row) {
        if (loadMoreListener == null || !loadMoreEnabled || loadMoreEnded || loading) {
            return;
        }
        loading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        (loadMoreView != null ? loadMoreView : row).post(new Runnable() {
            @Override
            public void run() {
                if (loading && loadMoreEnabled && !loadMoreEnded && listener == loadMoreListener) {
                    listener.onLoadMoreRequested();
                }
            }
        });
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}

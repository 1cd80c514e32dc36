/*
 * A RecyclerView adapter that hands every position except the last to the wrapped adapter and
 * keeps the last as a footer text row. The footer's text follows loadState, which callers set
 * through setLoadState with the LOADING constants. A full refresh of the wrapped adapter is
 * relayed as a full refresh of the wrapper.
 */
package com.evsatro.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter and adds one footer row that shows the paging state.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Instance constants, so callers read them through the wrapper object.
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    // The wrapped adapter's view types must differ from this value, or its rows would get footer
    // holders.
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter adapter;
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Only notifyDataSetChanged on the wrapped adapter refreshes the wrapper; range
            // notifications are not relayed.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, e.g. with 5 items positions 0 to 4 go to the
        // wrapped adapter and 5 is the footer.
        if (position == getItemCount() - 1) return TYPE_FOOTER;
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView tv = new TextView(parent.getContext());
            // Full width and 40 dp tall, with the text centred.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(40)));
            tv.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tv = (TextView) holder.itemView;
            // LOADING_COMPLETE, and any value other than the two above, leaves the footer blank
            // but still 40 dp tall.
            if (loadState == LOADING) {
                tv.setText("正在加载...");
            } else if (loadState == LOADING_END) {
                tv.setText("没有更多了");
            } else {
                tv.setText("");
            }
            return;
        }
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload bind on the footer falls back to a full bind, since its text is always set
        // whole.
        if (getItemViewType(position) == TYPE_FOOTER) {
            onBindViewHolder(holder, position);
            return;
        }
        adapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // One more than the wrapped count, so an empty or null adapter still shows the footer
        // alone.
        return (adapter == null ? 0 : adapter.getItemCount()) + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds only the footer, so the list rows keep their views.
        notifyItemChanged(getItemCount() - 1);
    }
}

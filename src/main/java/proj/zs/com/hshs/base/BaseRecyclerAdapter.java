/*
 * Subclasses implement conver to fill a row from its item. The adapter keeps its own list in
 * mList, filled at construction or replaced entirely by refresh. With several layouts,
 * getItemViewType's result is used as an index into layoutIds, so a subclass must return types
 * from 0 to n-1.
 */
package proj.zs.com.hshs.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's base RecyclerView adapter: one layout per view type (or one for
 * all), rows bound through conver.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected List<T> mList = new ArrayList<>();
    protected Context context;
    private int[] layoutIds;
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(Collection<T> mList, int[] layoutIds, AdapterView.OnItemClickListener listener) {
        // The given collection is copied into mList, so later changes to it show only after
        // refresh.
        this.mList.addAll(mList);
        this.layoutIds = layoutIds;
        this.listener = listener;
    }

    /**
     * No click listener is given here, so rows from this constructor get no item-click handling in
     * ViewHolder.
     */
    public BaseRecyclerAdapter(int mLayoutResId, Context context) {
        this.layoutIds = new int[]{mLayoutResId};
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is replaced by the parent's context on every holder creation, whichever
        // constructor was used.
        context = parent.getContext();
        // A single layout serves every view type; otherwise, for example, layoutIds {a, b} with
        // view type 1 inflates b.
        int layoutId = layoutIds.length == 1 ? layoutIds[0] : layoutIds[viewType];
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        conver(holder, mList.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void refresh(Collection<T> collection) {
        // Clearing and refilling is followed by one full notify, so every visible row is bound
        // again.
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    protected abstract void conver(ViewHolder holder, T modle, int position, int viewType);
}

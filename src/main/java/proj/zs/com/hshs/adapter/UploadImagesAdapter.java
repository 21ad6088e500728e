/*
 * Shows uploaded items as image or text rows, choosing the holder class from each item's content
 * type. Each holder registers itself as the click and long-click listener and forwards to the
 * optional listeners with getAdapterPosition, so callbacks receive the position at click time.
 * loadmore appends and refresh replaces, and both end with a full notifyDataSetChanged.
 * setmContext must be called before image rows bind, because Glide is started from mContext.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.UploadBean;

public class UploadImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UploadBean> mlist;
    /**
     * layouts[0] is the image row layout and layouts[1] the text row layout.
     */
    private int[] layouts;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerItemLongListener mOnItemLong = null;


    public UploadImagesAdapter(Collection<UploadBean> uploadBeans, int[] LayoutId){
        // The items are copied into a list owned by the adapter, so later changes to the caller's
        // collection do not reach the rows until refresh or loadmore.
        mlist = new ArrayList<>(uploadBeans);
        this.layouts = LayoutId;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // View type 0 builds an image holder and 1 a text holder, matching getItemViewType.
        switch (viewType) {
            case 0:
                holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts[0], parent, false));
                break;
            case 1:
                holder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts[1], parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class; image rows load the item's file through its toString
        // form.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).textView.setText(mlist.get(position).getDescription());
        }else if(holder instanceof ImageViewHolder){
            Glide.with(mContext).load(mlist.get(position).getFile().toString()).into(((ImageViewHolder) holder).imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Content type 1 gives view type 0 (image), type 2 gives 1 (text), and any other type
        // gives -1.
        return mlist.get(position).getContentType() == 1 ? 0 : mlist.get(position).getContentType() == 2 ? 1 : -1;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void loadmore(List<UploadBean> mdata) {
        mlist.addAll(mdata);
        // Appends to the current rows, e.g. for paging, and redraws the whole list.
        notifyDataSetChanged();
    }

    public void refresh(List<UploadBean> mdata) {
        mlist.clear();
        mlist.addAll(mdata);
        // Replaces all rows with the new data, then redraws.
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.image_item);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the position matches the current
                // data even after inserts or removals.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLong != null){
                mOnItemLong.onItemLongClick(v,getAdapterPosition());
            }
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,View.OnClickListener{

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.item_text);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLong != null){
                mOnItemLong.onItemLongClick(v,getAdapterPosition());
            }
            // Consumes the long press, as in ImageViewHolder.
            return true;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // When no listener is set, clicks are ignored.
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerItemLongListener {
        void onItemLongClick(View view , int position);
    }

    public void setOnItemLongClickListener(OnRecyclerItemLongListener listener) {
        // When no listener is set, long presses are still consumed but reported to nobody.
        this.mOnItemLong = listener;
    }
}

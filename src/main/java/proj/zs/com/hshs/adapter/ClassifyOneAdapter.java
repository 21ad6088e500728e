/*
 * Builds the classify-by-subject page as a list of sections. Each row shows a category name above
 * a nested four-column grid of that category's books, served by a new ClasssifyAdapter on every
 * bind. A "load more" text in each section opens Classify_refrencebookActivity for the whole
 * category. addData replaces the list reference, while refresh and loadmore edit the current list
 * in place. Those two therefore need a mutable list already set by the first constructor or by
 * addData.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.ClassifySubject;

public class ClassifyOneAdapter extends RecyclerView.Adapter<ClassifyOneAdapter.ViewHolder> {

    private Context mContext;
    private List<ClassifySubject.BodyBean> mList;
    public OnItemClickListener itemClickListener;

    public ClassifyOneAdapter(Context context, List<ClassifySubject.BodyBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * This constructor leaves mList unset, so addData must supply a list before the RecyclerView
     * asks for the item count.
     */
    public ClassifyOneAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<ClassifySubject.BodyBean> BeanList) {
        mList = BeanList;
        notifyDataSetChanged();
    }

    public void refresh(Collection<ClassifySubject.BodyBean> collection) {
        // Clearing and then adding changes the caller-supplied list object itself, not a copy.
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    public void loadmore(Collection<ClassifySubject.BodyBean> collection) {
        // Appends after the existing sections without checking for duplicates, so a section passed
        // twice is shown twice.
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_xueke_typeone, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ClassifySubject.BodyBean modle = mList.get(position);
        holder.category.setText(modle.getCategory().getCategoryName());
        // A new child adapter per bind makes the nested grid always show the section now bound,
        // even when the holder is reused.
        ClasssifyAdapter adapter = new ClasssifyAdapter(mContext, modle.getData());
        holder.recyclerView.setAdapter(adapter);

        holder.loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application instance but started through the
                // adapter's context.
                Intent in = new Intent(App.getInstance(), Classify_refrencebookActivity.class);
                in.putExtra("id", modle.getCategory().getId());
                // Passes the category id, type 1, and the category name, which the opened screen
                // receives as its title.
                in.putExtra("type", 1);//从分类页面传入的类型
                in.putExtra("titleName", modle.getCategory().getCategoryName());
                mContext.startActivity(in);
            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        public RecyclerView recyclerView;
        public TextView loadmore;
        private ImageView Book_mImage;
        private ImageView mImageLike;


        public ViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.mText_typeOneName);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The four-column grid manager is set once per holder here, so a reused holder keeps
            // its layout and only its adapter changes on bind.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            loadmore = itemView.findViewById(R.id.tv_loadmore);


        }
    }

    /**
     * Click and like callbacks keyed by adapter position; setOnItemClickListener stores the
     * implementation in itemClickListener.
     */
    public interface OnItemClickListener {

        void setOnItemClickListener(View v, int pos);


        void likeListener(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}

/*
 * Shows one row per Cover.BodyBean: the category name, a nested three-column grid of that
 * category's data, and a load-more label. The outer list is held by reference in mList. addData
 * swaps that list, while refresh and loadmore change it in place, and each of them ends in
 * notifyDataSetChanged so all rows are rebound. A load-more click opens
 * Classify_refrencebookActivity for that row's category.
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
import proj.zs.com.hshs.bean.Cover;

public class XiShanOneAdapter extends RecyclerView.Adapter<XiShanOneAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null after the context-only constructor. getItemCount then gives 0, but refresh and loadmore
     * need addData to supply a list first.
     */
    private List<Cover.BodyBean> mList;
    public OnItemClickListener itemClickListener;

    public XiShanOneAdapter(Context context, List<Cover.BodyBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void addData(List<Cover.BodyBean> BeanList) {
        // Keeps the caller's list itself, not a copy, so later refresh or loadmore calls change
        // that same list.
        this.mList=BeanList;
        notifyDataSetChanged();
    }

    public XiShanOneAdapter(Context context) {
        this.mContext = context;
    }

    /*
     *刷新
     */
    public void refresh(Collection<Cover.BodyBean> datas) {
        // Clearing first makes the result exactly datas; for example, 10 rows refreshed with 4
        // items leaves 4 rows.
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }
    /*
        加载更多
     */
    public void loadmore(Collection<Cover.BodyBean> datas) {
        // Appends after the current items; for example, 10 rows plus 5 items gives 15 rows.
        mList.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_xinshang_typeone, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Final so the listener below captures this position's item; setting the listener again on
        // each bind stops a recycled holder from keeping an earlier item.
        final Cover.BodyBean modle = mList.get(position);
        holder.category.setText(modle.getCategory().getCategoryName());
        ClasssifyPreciateAdapter adapter = new ClasssifyPreciateAdapter(mContext, modle.getData());
        holder.recyclerView.setAdapter(adapter);
        holder.loadmore.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(App.getInstance(), Classify_refrencebookActivity.class);
                 intent.putExtra("id",modle.getCategory().getId());
                 intent.putExtra("type",2);
                 intent.putExtra("titleName",modle.getCategory().getCategoryName());
                 mContext.startActivity(intent);
             }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        public RecyclerView recyclerView;
        public TextView loadmore;
        private ImageView mImageLike;
        private ImageView Book_mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.mText_typeOneName);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            //设置布局管理器
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
            recyclerView.setLayoutManager(layoutManager);
            loadmore=itemView.findViewById(R.id.tv_loadmore);
        }
    }

    public interface OnItemClickListener {
        void likeListener(int position);

        void setOnItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}

/*
 * Builds the classify-by-upload-time page with the same section layout as the subject page. Each
 * row shows an upload-time label above a four-column grid of that time's books, served by
 * ClasssifyTimeAdapter. A null book list is tolerated: the grid gets an empty list and a short
 * toast reports that there is no more data. "Load more" opens Classify_refrencebookActivity
 * filtered by the upload time, which also serves as the screen title. addData replaces the list,
 * while refresh and loadmore change the current one in place, so that list must already exist and
 * be mutable.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.ClassifyUploadtime;

public class ClassifyTwoAdapter extends RecyclerView.Adapter<ClassifyTwoAdapter.ViewHolder> {

    private Context mContext;
    private List<ClassifyUploadtime.BodyBean> mList;

    public OnItemClickListener itemClickListener;


    public ClassifyTwoAdapter(Context context, List<ClassifyUploadtime.BodyBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * This constructor leaves mList unset, so addData must supply a list before the item count is
     * read.
     */
    public ClassifyTwoAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<ClassifyUploadtime.BodyBean> BeanList) {
        mList = BeanList;
        notifyDataSetChanged();
    }

    public void refresh(Collection<ClassifyUploadtime.BodyBean> collection) {
        // Clears and refills the current list object in place, so the caller's list changes too.
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    public void loadmore(Collection<ClassifyUploadtime.BodyBean> collection) {
        // Appends after the current sections with no duplicate check.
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
        final ClassifyUploadtime.BodyBean modle = mList.get(position);

        // Counts books only for the debug log; a null list counts as 0.
        int size = modle.getData() == null ? 0 : modle.getData().size();

        Log.d("ClassifyTwoAdapter", "size:" + size);


        // The section heading is the upload-time string itself.
        holder.category.setText(modle.getTime().getUploadeTime());
        // A null book list is replaced by an empty one, so the child adapter can call size()
        // without throwing.
        ClasssifyTimeAdapter adapter = new ClasssifyTimeAdapter(mContext, modle.getData() == null ? new ArrayList<ClassifyUploadtime.BodyBean.DataBean>() : modle.getData());
        holder.recyclerView.setAdapter(adapter);

        // The message means "no more data". It appears each time such a section is bound,
        // including when it scrolls back into view.
        if (modle.getData() == null) {
            Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }

        holder.loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(App.getInstance(), Classify_refrencebookActivity.class);
                // This passes the upload time, not a category id as the subject page does, and the
                // same value becomes the title of the opened screen.
                in.putExtra("uploadTime", modle.getTime().getUploadeTime());
                in.putExtra("type", 1);//从分类页面传入的类型
                in.putExtra("titleName", modle.getTime().getUploadeTime());
                mContext.startActivity(in);
            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView loadmore;
        public TextView category;

        private ImageView Book_mImage;
        private ImageView mImageLike;
        private TextView mText_Lines;
        private RelativeLayout mRelative;


        public ViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.mText_typeOneName);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The grid manager is set once per holder, so binding only swaps the child adapter.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            loadmore = itemView.findViewById(R.id.tv_loadmore);
            mText_Lines = itemView.findViewById(R.id.mText_Lines);
            mRelative = itemView.findViewById(R.id.mRelative);


        }
    }

    public interface OnItemClickListener {

        void setOnItemClickListener(View v, int pos);


        void likeListener(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}

/*
 * Shows book search results in a RecyclerView: cover, name, editor, designer, number, category, a
 * new-book badge, and comment and like counts. Row taps are forwarded to an OnItemClickListener
 * registered through setOnItemClickListener, with the tapped view and the position captured at
 * bind time. The list comes either from the first constructor or later from addData. getItemCount
 * reports zero while it is still unset, so the adapter can be attached before data arrives.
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

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.ContentSearchBean;

/**
 * 写一个适配器，集成RecyclerView.Adpater
 * 实现他的三个方法：
 * onCreateViewHolder  创建ViewHolder
 * onBindViewHolder  绑定ViewHolder
 * getItemCount     ItemCount长度
 * 同时，我们也可以给Apdater设置监听器，当整个大Item被点击的时候触发监听器
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<ContentSearchBean.BodyBean.RowsBean> rowsBeanList;
    /**
     * Called directly by each row's click handler, so a listener has to be registered before rows
     * are tapped.
     */
    public OnItemClickListener itemClickListener;


    public HomeRecyclerAdapter(Context mContext, List<ContentSearchBean.BodyBean.RowsBean> BeanList) {
        this.mContext = mContext;
        rowsBeanList = BeanList;

    }

    /**
     * Leaves rowsBeanList unset; getItemCount returns 0 until addData supplies a list.
     */
    public HomeRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 刷新数据
     */
    public void addData(List<ContentSearchBean.BodyBean.RowsBean> BeanList) {
        // Replaces the reference rather than appending; notifyDataSetChanged then rebinds every
        // visible row from the new list.
        rowsBeanList = BeanList;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // 只传入Context创建时列表尚未设置
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }



    //onCreateViewHolder（）//绑定布局(绑定item布局)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the RecyclerView's own context and attachToRoot false, so the item keeps
        // its layout parameters and RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HomeRecyclerAdapter.ViewHolder holder, final int position) {
        //进行数据的绑定
        ContentSearchBean.BodyBean.RowsBean rowsBean = rowsBeanList.get(position);
        holder.title.setText(rowsBean.getName());

        holder.author_name.setText(rowsBean.getEditor());
        // Concatenating with "" hands setText a String, selecting the CharSequence overload.
        holder.TV_Number.setText(rowsBean.getNumber()+"");
        // A null designer gives just the prefix: null becomes "封/" and a designer X becomes "封/X".
        holder.author_name_3.setText("封/"+(rowsBean.getDesigner() == null ? "" : rowsBean.getDesigner() ));

        // The category text is read through the nested category object of the row.
        holder.teachingmaterial_jiaocai.setText(rowsBean.getCategory().getCategoryName());

        //利用Glide框架绑定数据
        Glide.with(mContext)
                .load("http://books.example/app/file/download?picUri=" + rowsBean.getTitlePic())
                .into(holder.Book_mImage);

        //判断是否是新书
        boolean newest = rowsBean.isIsNewest();

        // Both branches are needed because holders are recycled. GONE also frees the badge's
        // space, where INVISIBLE would keep it.
        if (newest) holder.tv_xin.setVisibility(View.VISIBLE);
        else holder.tv_xin.setVisibility(View.GONE);

        //对整个Item的大布局进行监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole row view and the position captured when this row was bound.
                itemClickListener.setOnItemClickListener(v, position);
            }
        });

        //评论数和点赞数
        holder.mTextCommentCount.setText("" + rowsBean.getCommentCount());
        // Both counts are converted to Strings with the "" prefix so setText gets text.
        holder.mTextZan.setText("" + rowsBean.getLikeCount());
    }


    /**
     * 写一个对外公开的OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and its bound position.
         */
        void setOnItemClickListener(View view, int position);
        void likeListener(int position);
    }

    /**
     * 对外公开的Listener设置函数，当一个Apterd的实例来调用时，实现我们的onItemClickListener的监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Looks up every child view once, when the holder is created, so binding only assigns values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView author_name;
        public TextView author_name_3;
        public TextView teachingmaterial_jiaocai;
        public TextView TV_Number;
        public TextView mTextCommentCount;
        public TextView mTextZan;
        private ImageView Book_mImage;
        private ImageView mImageLike;
        public TextView tv_xin;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.main_bookText);
            Book_mImage = itemView.findViewById(R.id.Book_mImage);//封面
            author_name = itemView.findViewById(R.id.author_name);//作者名(编者)
            author_name_3 = itemView.findViewById(R.id.author_name_3);//作者名(设计师)
            teachingmaterial_jiaocai = itemView.findViewById(R.id.teachingmaterial_jiaocai);//教材类型
            mTextCommentCount = itemView.findViewById(R.id.mText_commentCount);//评论数量
            mTextZan = itemView.findViewById(R.id.mText_zan);//点赞数量
            mImageLike = itemView.findViewById(R.id.mImage_zan);//赞的图片
            TV_Number = itemView.findViewById(R.id.TV_Number);//教材编号
            tv_xin = itemView.findViewById(R.id.tv_xin);//新书按钮

        }

    }
}

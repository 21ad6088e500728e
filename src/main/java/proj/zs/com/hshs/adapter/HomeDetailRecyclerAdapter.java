/*
 * Binds comment rows to a ListView as name, text, formatted creation time and avatar, using the
 * same row layout as the comment list. getView inflates and caches child views in a tagged
 * ViewHolder only when no recycled view is passed in. loadmore appends a page in place and setData
 * swaps the list reference. Each change then calls notifyDataSetChanged so the rows are rebuilt
 * from the current list.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.utils.TimeUtils;

/**
 * @Description: 评论列表的适配器
 */
public class HomeDetailRecyclerAdapter extends BaseAdapter {


    /**
     * Kept by reference; loadmore adds to this very list, so it must be a list that accepts
     * addAll.
     */
    private List<GetCommentBean.BodyBean.RowsBean> bodyBeanList;// 评论列表的数据
    private Context context;


    public HomeDetailRecyclerAdapter(List<GetCommentBean.BodyBean.RowsBean> BeanList, Context context) {
        bodyBeanList = BeanList;

        this.context = context;
    }

    @Override
    public int getCount() {
        return bodyBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return bodyBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they carry no meaning once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        //判断缓存是否为空
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.activity_comment_list_htm, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mTextName = view.findViewById(R.id.mText_name);
            mViewHolder.mTextContent = view.findViewById(R.id.mText_content);
            mViewHolder.mTextTime = view.findViewById(R.id.mText_time);
            mViewHolder.image = view.findViewById(R.id.mImage_user);
            // The holder rides on the view as its tag; the else branch casts it back when the
            // ListView reuses this row.
            view.setTag(mViewHolder);

        } else {
            //复用缓存
            mViewHolder = (ViewHolder) view.getTag();
        }

        //将viewholder中的组件绑定上数据
        GetCommentBean.BodyBean.RowsBean bodyBean = bodyBeanList.get(i);


        // Prefixing "" converts the content to a String before it reaches setText.
        mViewHolder.mTextContent.setText("" + bodyBean.getContent());
        mViewHolder.mTextName.setText(bodyBean.getFromName());

        long createTime = bodyBean.getCreateTime();

        // createTime is passed as its decimal string form, for example 1500000000000 becomes
        // "1500000000000", because getStrTime accepts a String.
        String strTime = TimeUtils.getStrTime(String.valueOf(createTime));
        mViewHolder.mTextTime.setText("" + strTime);

        // The picUri parameter carries fromHead. The same default avatar covers both the loading
        // and failure states, and centerCrop scales the picture to fill the view.
        Glide.with(context)
                .load("http://books.example/app/file/download?picUri=" + bodyBean.getFromHead())
                .placeholder(R.drawable.gerenzhognxin_tupian_touxiang_normal)
                .error(R.drawable.gerenzhognxin_tupian_touxiang_normal)
                .centerCrop()
                .into(mViewHolder.image);

        return view;
    }

    /**
     * @description :上拉加载更多的数据
     */
    public void loadmore(List<GetCommentBean.BodyBean.RowsBean> BeanList) {
        // Null pages are skipped; appended rows land after the existing ones, keeping their
        // positions.
        if (BeanList != null) {

            bodyBeanList.addAll(BeanList);

            notifyDataSetChanged();
        }
    }

    public void setData(List<GetCommentBean.BodyBean.RowsBean> BeanList) {
        if (BeanList != null) {

            // After this swap, loadmore extends the newly supplied list.
            bodyBeanList = BeanList;

            notifyDataSetChanged();
        }
    }


    class ViewHolder {

        private TextView mTextName;
        private TextView mTextContent;
        private TextView mTextTime;
        private ImageView image;
    }
}

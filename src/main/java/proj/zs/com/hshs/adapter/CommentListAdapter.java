/*
 * Binds a list of comment rows to a ListView, showing the commenter's name, the comment text, a
 * formatted creation time and an avatar. getView inflates a row only when no recycled view is
 * offered, and caches its child views in a ViewHolder stored as the view's tag so reuse skips the
 * lookups. loadmore appends a page to the current list and setData swaps in a new list. Both then
 * call notifyDataSetChanged so the ListView asks getCount and getView again.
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
public class CommentListAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied: loadmore calls addAll on this list, so the list given to the
     * constructor or setData has to support adding.
     */
    private List<GetCommentBean.BodyBean.RowsBean> bodyBeanList;// 评论列表的数据
    private Context context;


    public CommentListAdapter(List<GetCommentBean.BodyBean.RowsBean> BeanList, Context context) {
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
        // The row position doubles as the id, so ids change whenever the list is replaced or
        // reordered.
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
            // Storing the holder as the tag is what lets the else branch below recover it from a
            // recycled row.
            view.setTag(mViewHolder);

        } else {
            //复用缓存
            mViewHolder = (ViewHolder) view.getTag();
        }

        //将viewholder中的组件绑定上数据
        GetCommentBean.BodyBean.RowsBean bodyBean = bodyBeanList.get(i);

        // The empty-string prefix converts the content to a String before it is shown.
        mViewHolder.mTextContent.setText("" + bodyBean.getContent());
        mViewHolder.mTextName.setText(bodyBean.getFromName());

        long createTime = bodyBean.getCreateTime();

        // The long timestamp is turned into its decimal text (1500000000000 becomes
        // "1500000000000") because TimeUtils.getStrTime takes a String.
        String strTime = TimeUtils.getStrTime(String.valueOf(createTime));
        mViewHolder.mTextTime.setText("" + strTime);

        // The avatar address is the download endpoint with fromHead appended as picUri. The
        // default avatar drawable shows while loading and when loading fails, and centerCrop fills
        // the round or square ImageView.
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
        // A null page is ignored; otherwise rows go on the end, so positions of rows already shown
        // stay the same.
        if (BeanList != null) {

            bodyBeanList.addAll(BeanList);

            notifyDataSetChanged();
        }
    }

    public void setData(List<GetCommentBean.BodyBean.RowsBean> BeanList) {
        if (BeanList != null) {

            // Only the reference changes, so later loadmore calls append to this new list, not the
            // old one.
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

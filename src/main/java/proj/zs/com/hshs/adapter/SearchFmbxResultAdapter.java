/*
 * Binds search results into rows showing the name, like and comment counts, designer, category
 * name and cover. When a row is tapped anywhere, it opens FMBXDetailed_Activity with the row id.
 * Rows come from the constructor or from addData, which replaces the list and redraws it. It
 * shares SearchResultBean with SearchResultAdapter but inflates recycler_view_fmbx_item, shows the
 * plain name without a number, and fills author_name from getDesigner.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.bean.SearchResultBean;

public class SearchFmbxResultAdapter extends RecyclerView.Adapter<SearchFmbxResultAdapter.ViewHolder> {

    private Context context;
    private List<SearchResultBean.BodyBean.RowsBean> rows;


    public SearchFmbxResultAdapter(Context context, List<SearchResultBean.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void addData(List<SearchResultBean.BodyBean.RowsBean> BeanList) {
        this.rows = BeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // view itself while the layout params still come from the parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_fmbx_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchResultBean.BodyBean.RowsBean rowsBean = rows.get(position);
        holder.title.setText(rowsBean.getName());

        // Concatenating with an empty string makes the count into text; if the getter returns an
        // int, passing it straight to setText(int) would be looked up as a string resource id.
        holder.mTextZan.setText(rowsBean.getLikeCount() + "");
        holder.mTextCommentCount.setText(rowsBean.getCommentCount() + "");


        // A null designer leaves this view empty, because TextView shows null text as an empty
        // string.
        holder.author_name.setText(rowsBean.getDesigner());
        // With no category the label is emptied, so a recycled row shows no other book's category.
        if (rowsBean.getCategory() != null) {
            holder.teachingmaterial_jiaocai.setText(rowsBean.getCategory().getCategoryName() + "");
        } else {
            holder.teachingmaterial_jiaocai.setText("");
        }


        Glide.with(context)
                .load("http://books.example/library/file/download?picUri=" + rowsBean.getTitlePic())
                .into(holder.Book_mImage);

        // The listener sits on itemView, so a tap anywhere on the row opens the detail, unlike the
        // cover-only taps in the other adapters.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FMBXDetailed_Activity.class);
                intent.putExtra("detailId", rowsBean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Reads the size of the list last given to the constructor or addData.
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView author_name, author_name_3, teachingmaterial_jiaocai;
        public TextView mTextCommentCount;
        public TextView mTextZan;
        private ImageView Book_mImage;
        private ImageView mImageLike;


        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.main_bookText);
            Book_mImage = itemView.findViewById(R.id.Book_mImage);
            author_name = itemView.findViewById(R.id.author_name);
            author_name_3 = itemView.findViewById(R.id.author_name_3);
            teachingmaterial_jiaocai = itemView.findViewById(R.id.teachingmaterial_jiaocai);

            mTextCommentCount = itemView.findViewById(R.id.mText_commentCount);
            mTextZan = itemView.findViewById(R.id.mText_zan);
            mImageLike = itemView.findViewById(R.id.mImage_zan);
        }


    }

}

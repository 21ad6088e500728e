/*
 * Binds search results into book rows and opens ShouYe_ParticularsActivity with the row id when
 * any part of a row is tapped. Each bind writes the number and name as the title, the like and
 * comment counts, the editor, a 封/ designer line, the category name when present, and a Glide
 * cover from the download URL. addData replaces the list and redraws every row. The layout is
 * recycler_view_item, and the author fields are filled differently than in
 * SearchFmbxResultAdapter.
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
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.SearchResultBean;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context context;
    private List<SearchResultBean.BodyBean.RowsBean> rows;


    public SearchResultAdapter(Context context, List<SearchResultBean.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void addData(List<SearchResultBean.BodyBean.RowsBean> BeanList) {
        this.rows = BeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchResultBean.BodyBean.RowsBean rowsBean = rows.get(position);
        // Example: number 12 and name Math give "12 lMath"; a null part appears as the text
        // "null".
        holder.title.setText(rowsBean.getNumber()+ " l"+rowsBean.getName());

        // The empty-string concatenation makes the count into text; if the getter returns an int,
        // setText(int) would otherwise look it up as a string resource id.
        holder.mTextZan.setText(rowsBean.getLikeCount() + "");
        holder.mTextCommentCount.setText(rowsBean.getCommentCount() + "");


        // The editor goes in author_name and the designer in author_name_3, whereas the FMBX
        // adapter puts the designer in author_name.
        holder.author_name.setText(rowsBean.getEditor());
        // A null designer shows as 封/null, because string concatenation turns null into text.
        holder.author_name_3.setText("封/" + rowsBean.getDesigner());
        // With no category the label is emptied, so a recycled row shows no other book's category.
        if (rowsBean.getCategory() != null) {
            holder.teachingmaterial_jiaocai.setText(rowsBean.getCategory().getCategoryName() + "");
        } else {
            holder.teachingmaterial_jiaocai.setText("");
        }


        Glide.with(context)
                .load("http://books.example/library/file/download?picUri=" + rowsBean.getTitlePic())
                .into(holder.Book_mImage);

        // A tap anywhere on the row starts the detail screen for the row captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShouYe_ParticularsActivity.class);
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

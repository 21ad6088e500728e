/*
 * Binds a list of law rows into RecyclerView cards. Each card shows a title, an author line built
 * from the update user name, and a cover that Glide loads from the download URL carrying the row's
 * title picture. Tapping the cover opens SharedetailsActivity with the row's id plus its designer
 * and editor names. addData replaces the whole list reference and redraws every row, so callers
 * pass the full list each time rather than a page to append.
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
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.bean.LawBean;

public class RecyLawAdapter extends RecyclerView.Adapter<RecyLawAdapter.ViewHolder> {


    private Context context;
    private List<LawBean.BodyBean.RowsBean> rows;
    public RecyLawAdapter(Context context, List<LawBean.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Despite the name, this swaps in the given list instead of appending to it;
     * notifyDataSetChanged then rebinds all rows, and getItemCount reads the new list's size.
     */
    public void addData(List<LawBean.BodyBean.RowsBean> rows){
        this.rows=rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.beautiful_item, parent, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Concatenating with an empty string turns a null title into the text "null" rather than
        // handing null to setText.
        holder.mtv_title.setText(rows.get(position).getTitle()+"");
        holder.tv_file.setText("作者："+rows.get(position).getUpdateUserName());

        // rowsBean is final so the click listener below can capture the row bound at this moment;
        // a recycled holder gets a fresh listener on its next bind.
        final LawBean.BodyBean.RowsBean rowsBean = rows.get(position);
        Glide.with(context)
                .load("http://books.example/library/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_beautifulbook);

        holder.Image_beautifulbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharedetailsActivity.class);
                intent.putExtra("detailId", rowsBean.getId());
                // The empty-string prefix sends a null designer or editor as the text "null"
                // instead of a null extra.
                intent.putExtra("designerName",""+ rowsBean.getDesigner());
                intent.putExtra("editorName",""+ rowsBean.getEditor());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {

        // Counts whatever list was last given to the constructor or addData.
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView Image_beautifulbook;
        private TextView mtv_title;
        private TextView tv_file;

        public ViewHolder(View itemView) {
            super(itemView);
            Image_beautifulbook = itemView.findViewById(R.id.Image_beautifulbook);
            tv_file=itemView.findViewById(R.id.tv_file);
            mtv_title = itemView.findViewById(R.id.mtv_title);


        }


    }
}

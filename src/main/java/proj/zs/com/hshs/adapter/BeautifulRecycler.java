/*
 * Lists shared picture-book entries as beautiful_item rows, each with a title, the name of the
 * user who last updated it shown as author, and a cover loaded by Glide. Tapping the cover, not
 * the whole row, opens SharedetailsActivity for that entry, passing its id together with its
 * designer and editor. addData replaces the backing list reference and redraws every row.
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
import proj.zs.com.hshs.bean.Beautifulbook;

public class BeautifulRecycler extends RecyclerView.Adapter<BeautifulRecycler.ViewHolder>{
    private Context context;
    private List<Beautifulbook.BodyBean.RowsBean> rows;

    public BeautifulRecycler(Context context, List<Beautifulbook.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void addData(List<Beautifulbook.BodyBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.beautiful_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // String concatenation converts the title, so a null title shows as the text "null"
        // instead of throwing.
        holder.mtv_title.setText("" + rows.get(position).getTitle());
        // The label 作者： ("author") comes before the name of the user who last updated the entry.
        holder.tv_file.setText("作者：" + rows.get(position).getUpdateUserName());
        final Beautifulbook.BodyBean.RowsBean rowsBean = rows.get(position);
        // The cover address is the download endpoint with the entry's titlePic appended. This list
        // sets no placeholder or error drawable.
        Glide.with(context).load("http://images.example/hshs/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_beautifulbook);

        holder.Image_beautifulbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharedetailsActivity.class);
                // The id is passed as it is, while designer and editor go through string
                // concatenation, so the detail screen always gets String extras ("null" when a
                // value is missing).
                intent.putExtra("detailId",rowsBean.getId());
                intent.putExtra("designerName", ""+rowsBean.getDesigner());
                intent.putExtra("editorName", ""+rowsBean.getEditor());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list from the constructor or the last addData call.
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView Image_beautifulbook;
        private final TextView tv_file;
        private final TextView mtv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            Image_beautifulbook = itemView.findViewById(R.id.Image_beautifulbook);
            tv_file = itemView.findViewById(R.id.tv_file);
            mtv_title = itemView.findViewById(R.id.mtv_title);
        }
    }
}

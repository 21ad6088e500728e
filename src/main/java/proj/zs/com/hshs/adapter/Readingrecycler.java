/*
 * Shows shared reading entries as a title, the last updater's name and a cover image. Tapping the
 * image opens SharedetailsActivity for that entry. addData replaces the held list and redraws
 * every row.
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
import proj.zs.com.hshs.bean.Read;

public class Readingrecycler extends RecyclerView.Adapter<Readingrecycler.ViewHolder>{
    private List<Read.BodyBean.RowsBean> rows;
    private Context context;

    public void addData(List<Read.BodyBean.RowsBean> rows){
        this.rows=rows;
        notifyDataSetChanged();
    }

    /**
     * Takes the list first and the context second, which is the reverse of the other adapters in
     * this package.
     */
    public Readingrecycler(List<Read.BodyBean.RowsBean> rows, Context context) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public Readingrecycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.jzfx_item, parent, false);
        // Inflated with the stored context; attachToRoot is false because RecyclerView adds the
        // view itself.
        return new Readingrecycler.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //标题
        holder.tv_text.setText(rows.get(position).getTitle());
        //作者
        holder.tv_author.setText(rows.get(position).getUpdateUserName());
        // Kept final so the image listener created on this bind carries this row's id, designer
        // and editor. Each bind replaces the listener left on a recycled holder.
        final Read.BodyBean.RowsBean rowsBean = rows.get(position);



        Glide.with(context)
                .load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_jzfx);


        // Only the image responds to taps, not the whole item.
        holder.Image_jzfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharedetailsActivity.class);
                intent.putExtra("detailId",rowsBean.getId());
                // Concatenating with an empty string makes the designer and editor go into the
                // Intent as String extras, whatever type the getters return.
                intent.putExtra("designerName",""+rowsBean.getDesigner());
                intent.putExtra("editorName",""+rowsBean.getEditor());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {

          // The count comes from the list last handed to the constructor or addData.
          return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView Image_jzfx;
        private TextView tv_text;
        private TextView tv_author;

        public ViewHolder(View itemView) {
            super(itemView);
            //件图
            Image_jzfx = itemView.findViewById(R.id.Image_jzfx);
            //标题
            tv_text = itemView.findViewById(R.id.tv_text);
            //作者
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    }
}

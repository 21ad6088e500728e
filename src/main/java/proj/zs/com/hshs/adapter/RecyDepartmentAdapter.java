/*
 * Binds department article rows into the beautiful_item layout. Each item shows a title, an author
 * line made of a fixed label plus the last updater's name, and a cover image loaded with Glide.
 * Tapping the cover opens SharedetailsActivity with the row's id, designer and editor. addData
 * swaps the held list and redraws every row.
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
import proj.zs.com.hshs.bean.DepartmentBean;

public class RecyDepartmentAdapter extends RecyclerView.Adapter<RecyDepartmentAdapter.ViewHolder> {

    private List<DepartmentBean.BodyBean.RowsBean> rows;
    private Context context;

    public RecyDepartmentAdapter(Context context, List<DepartmentBean.BodyBean.RowsBean> rows) {

        this.context=context;
        this.rows=rows;
    }

    /**
     * Replaces the held reference rather than merging the lists, so rows that were shown before
     * and are absent from the new list disappear.
     */
    public void addData(List<DepartmentBean.BodyBean.RowsBean> rows){
        this.rows=rows;
        notifyDataSetChanged();
    }
    @Override
    public RecyDepartmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.beautiful_item, parent, false);
        // The view is inflated with the stored context and attachToRoot set to false, leaving
        // RecyclerView to attach it.
        return new RecyDepartmentAdapter.ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //标题
        holder.mtv_title.setText(""+rows.get(position).getTitle());
        //作者
        holder.tv_file.setText("作者："+rows.get(position).getUpdateUserName());
        // Kept final so the cover's listener, created again on each bind, opens this exact row.
        // The listener set here replaces whatever a recycled holder carried before.
        final DepartmentBean.BodyBean.RowsBean rowsBean = rows.get(position);
        //件图
        Glide.with(context)
                .load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_beautifulbook);


        // Only the cover image is clickable. The designer and editor are turned into Strings by
        // the empty-string concatenation before they are added as extras.
        holder.Image_beautifulbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharedetailsActivity.class);

                intent.putExtra("detailId",rowsBean.getId());
                intent.putExtra("designerName",""+rowsBean.getDesigner());
                intent.putExtra("editorName",""+rowsBean.getEditor());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list was installed last.
        return rows.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView Image_beautifulbook;
        private TextView mtv_title;
        private TextView tv_file;


        public ViewHolder(View itemView) {
            super(itemView);
            //件图
            Image_beautifulbook= itemView.findViewById(R.id.Image_beautifulbook);
            //作者
            tv_file= itemView.findViewById(R.id.tv_file);
            //标题
            mtv_title= itemView.findViewById(R.id.mtv_title);
        }
    }
}

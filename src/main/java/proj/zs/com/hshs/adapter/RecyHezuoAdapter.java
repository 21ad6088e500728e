/*
 * Binds cooperation article rows into the beautiful_item layout. Each item shows a title, a
 * labelled author line built from the last updater's name, and a Glide-loaded cover image. A tap
 * on the cover starts SharedetailsActivity carrying the row's id, designer and editor. addData
 * installs a new list reference and triggers a full redraw.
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
import proj.zs.com.hshs.bean.HezuoBean;

public class RecyHezuoAdapter extends RecyclerView.Adapter<RecyHezuoAdapter.ViewHolder>{

    private List<HezuoBean.BodyBean.RowsBean> rows;
    private Context context;

    public RecyHezuoAdapter(Context context, List<HezuoBean.BodyBean.RowsBean> rows) {

        this.context=context;
        this.rows=rows;
    }

    /**
     * Holds the given list instead of appending its rows, so the adapter shows exactly the latest
     * list.
     */
    public void addData(List<HezuoBean.BodyBean.RowsBean> rows){
        this.rows=rows;
        notifyDataSetChanged();
    }
    @Override
    public RecyHezuoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.beautiful_item, parent, false);
        // RecyclerView attaches the item view itself, which is why attachToRoot is false here.
        return new RecyHezuoAdapter.ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //标题
        holder.mtv_title.setText(""+rows.get(position).getTitle());
        //作者
        holder.tv_file.setText("作者："+rows.get(position).getUpdateUserName());
        // Kept final so the listener created on this bind sends this row's values. Rebinding a
        // recycled holder sets a new listener in place of the old one.
        final HezuoBean.BodyBean.RowsBean rowsBean = rows.get(position);
        //件图
        Glide.with(context)
                .load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_beautifulbook);


        // Taps register on the cover image only. The empty-string prefix makes the designer and
        // editor extras Strings.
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
        // Reflects the list last set by the constructor or addData.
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

/*
 * Shows design entries in a RecyclerView as a cover image, a title and an author line. Tapping the
 * cover opens SharedetailsActivity with the entry's id, designer and editor. addData replaces the
 * whole list rather than appending, and rebinds every visible row.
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
import proj.zs.com.hshs.bean.Designe;

public class DesignRecycler extends RecyclerView.Adapter<DesignRecycler.ViewHolder> {
    private Context context;
    private List<Designe.BodyBean.RowsBean> rows;

    public DesignRecycler(Context context, List<Designe.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }
    /**
     * Replaces, not appends: a caller that pages has to pass the combined list to keep earlier
     * rows on screen.
     */
    public void addData(List<Designe.BodyBean.RowsBean> rows) {
        this.rows=rows;
        notifyDataSetChanged();
    }

    @Override
    public DesignRecycler.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the item layout's size parameters
        // while leaving RecyclerView to attach the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.desingn_item, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(DesignRecycler.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it. Each bind installs a fresh
        // listener, so a recycled holder opens the entry it currently shows, not the one it showed
        // before.
        final Designe.BodyBean.RowsBean rowsBean = rows.get(position);
        Glide.with(context)
                .load("http://books.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_designbook);
        // The empty-string suffix converts the title to a String before it is shown.
        holder.mtv_designtitle.setText(rows.get(position).getTitle()+"");
        holder.tv_designfile.setText("作者："+rows.get(position).getUpdateUserName());
        holder.Image_designbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharedetailsActivity.class);
                intent.putExtra("detailId", rowsBean.getId());//id
                // Appending "" makes both extras Strings whatever getDesigner and getEditor
                // return, so the detail screen can read them as Strings.
                intent.putExtra("designerName", rowsBean.getDesigner()+"");//设计师
                intent.putExtra("editorName", rowsBean.getEditor()+"");//作者
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView Image_designbook;
        private TextView tv_designfile;
        private TextView mtv_designtitle;
        public ViewHolder(View itemView) {
            super(itemView);
            Image_designbook=itemView.findViewById(R.id.Image_designbook);
            tv_designfile=itemView.findViewById(R.id.tv_designfile);
            mtv_designtitle=itemView.findViewById(R.id.mtv_designtitle);
        }
    }


}

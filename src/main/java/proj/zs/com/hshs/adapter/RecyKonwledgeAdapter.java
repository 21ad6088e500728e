/*
 * Binds knowledge article rows into the beautiful_item layout. Each item shows a title, an author
 * line with a fixed label before the last updater's name, and a cover image fetched through Glide.
 * Tapping the cover launches SharedetailsActivity with that row's id, designer and editor. addData
 * swaps in another list and rebinds every visible row.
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
import proj.zs.com.hshs.bean.KnowledgeBean;

public class RecyKonwledgeAdapter extends RecyclerView.Adapter<RecyKonwledgeAdapter.ViewHolder> {

    private List<KnowledgeBean.BodyBean.RowsBean> rows;
    private Context context;

    public RecyKonwledgeAdapter(Context context, List<KnowledgeBean.BodyBean.RowsBean> rows) {
        this.context=context;
        this.rows=rows;
    }

    /**
     * Keeps the caller's list object itself, so the rows shown are exactly that list's current
     * contents after this notify.
     */
    public void addData(List<KnowledgeBean.BodyBean.RowsBean> rows){
        this.rows=rows;
        notifyDataSetChanged();
    }

    @Override
    public RecyKonwledgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.beautiful_item, parent, false);
        // attachToRoot is false so that RecyclerView, not the inflater, attaches the view.
        return new RecyKonwledgeAdapter.ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //标题
        holder.mtv_title.setText(""+rows.get(position).getTitle());
        //作者
        holder.tv_file.setText("作者："+rows.get(position).getUpdateUserName());
        // Kept final because the click listener below reads it after this method returns. Each
        // bind installs a fresh listener, so a recycled holder never opens the row it showed
        // before.
        final KnowledgeBean.BodyBean.RowsBean rowsBean = rows.get(position);
        //件图
        Glide.with(context)
                .load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Image_beautifulbook);


        // Only the cover image handles taps. Designer and editor go into the Intent as Strings by
        // way of the empty-string concatenation.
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
        // The count comes from the list installed most recently.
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

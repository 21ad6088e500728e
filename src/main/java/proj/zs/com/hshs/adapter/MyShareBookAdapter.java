/*
 * Lists the user's shared books in a RecyclerView with cover, title and update user name. Tapping
 * a row opens SharedetailsActivity with the book's id, designer and editor, but only while isClick
 * is true. addData replaces the list and rebinds all rows. setIsClick needs no rebind because each
 * listener reads the field at tap time.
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
import proj.zs.com.hshs.bean.MyShare;

public class MyShareBookAdapter extends RecyclerView.Adapter<MyShareBookAdapter.ViewHolder> {
    private Context context;
    private List<MyShare.BodyBean.RowsBean> rows;
    /**
     * Starts true, so taps navigate until setIsClick(false) is called.
     */
    private boolean isClick = true;

    public MyShareBookAdapter(Context context, List<MyShare.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }
    public void addData(List<MyShare.BodyBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }
    /**
     * The Boolean argument is unboxed into the primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setIsClick(Boolean isClick){
        this.isClick = isClick;
    }
    @Override
    public MyShareBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.myshare_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyShareBookAdapter.ViewHolder holder, final int position) {
        // The "" prefix turns title and update user name into Strings before display.
        holder.myshare_title.setText(""+rows.get(position).getTitle());
        holder.myshare_file.setText(""+rows.get(position).getUpdateUserName());
        //1.封面地址 2.标题 3.作者
        final MyShare.BodyBean.RowsBean rowsBean = rows.get(position);
        Glide.with(context)
                .load("http://books.example/app/file/download?picUri="+rowsBean.getTitlePic())
                .centerCrop()
                .into(holder.Imageview_mysharebook);
        // The listener covers the whole row view; it is replaced on each bind, so it always refers
        // to the row's current book.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, not when bound, so setIsClick changes behaviour of rows
                // already on screen.
                if(isClick){
                    Intent intent = new Intent(context, SharedetailsActivity.class);
                    intent.putExtra("detailId",rowsBean.getId());
                    // Appending "" sends designer and editor as String extras whatever their
                    // source type.
                    intent.putExtra("designerName", rowsBean.getDesigner()+"");//设计师
                    intent.putExtra("editorName", rowsBean.getEditor()+"");//编者
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView Imageview_mysharebook;
        private TextView myshare_title;
        private TextView myshare_file;
        public ViewHolder(View itemView) {
            super(itemView);
            Imageview_mysharebook = itemView.findViewById(R.id.Imageview_mysharebook);
            myshare_file = itemView.findViewById(R.id.myshare_file);
            myshare_title = itemView.findViewById(R.id.myshare_title);

        }
    }
}

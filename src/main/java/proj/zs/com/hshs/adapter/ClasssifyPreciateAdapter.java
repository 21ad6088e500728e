/*
 * Shows cover-appreciation entries as fxfm_item cells. Each cell has a cover loaded by Glide, with
 * a load-failed picture as placeholder and error image, plus the entry name and the designer
 * labelled 美编 ("art editor"). Tapping the cover opens FMBXDetailed_Activity with the entry id, and
 * the designer and editor names as strings. The list is set once in the constructor, and no method
 * here replaces it.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.bean.Cover;

public class ClasssifyPreciateAdapter extends RecyclerView.Adapter<ClasssifyPreciateAdapter.ViewHolder> {
    private Context context;
    private List<Cover.BodyBean.DataBean> body;
    private String TAG = getClass().getSimpleName();
    private OnitemClick onitemClick;

    /**
     * Stores the position callback declared by OnitemClick.
     */
    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public ClasssifyPreciateAdapter(Context context, List<Cover.BodyBean.DataBean> list) {
        this.context = context;
        this.body = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fxfm_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is captured as final so the click listener below reads the entry bound to this
        // cell.
        final Cover.BodyBean.DataBean cover = body.get(position);
        Glide.with(context).load("http://images.example/hshs/file/download?picUri=" + cover.getTitlePic())
                .centerCrop()
                .placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .error(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .into(holder.class_Image_1);
        holder.fm_text.setText(cover.getName());
        // Concatenation means a null designer shows as "美编：null" rather than throwing.
        holder.fm_art.setText("美编："+cover.getDesigner());
        holder.class_Image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cover != null) {
                    Intent intent=new Intent(context, FMBXDetailed_Activity.class);
                    intent.putExtra("detailId",cover.getId());
                    // Both names go through string concatenation, so the detail screen always
                    // receives String extras.
                    intent.putExtra("designerName", ""+cover.getDesigner());
                    intent.putExtra("editorName", ""+cover.getEditor());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call and returns the length of the constructor's list.
        Log.e(TAG, "size===>" + body.size());
        return body.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fm_text;
        private  ImageView class_Image_1;
        private  TextView fm_art;

        public ViewHolder(View itemView) {
            super(itemView);
            class_Image_1 = itemView.findViewById(R.id.class_Image_1);
            fm_art = itemView.findViewById(R.id.fm_art);
            fm_text = itemView.findViewById(R.id.fm_text);

        }

    }

    //点击事件
    public interface OnitemClick {
        /**
         * Receives the adapter position of the clicked cell.
         */
        public void onClick(int position);
    }

}

/*
 * Fills the nested grid of one subject section. Each classficy_oneitem cell shows a book cover
 * loaded by Glide, with a load-failed picture used as both placeholder and error image and a
 * cross-fade when the image arrives. Tapping a cover opens ShouYe_ParticularsActivity with the
 * book's id, editor and designer. The list is fixed at construction; ClassifyOneAdapter builds a
 * new instance for each section it binds.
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

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.ClassifySubject;

public class ClasssifyAdapter extends RecyclerView.Adapter<ClasssifyAdapter.ViewHolder> {
    private Context context;
    private List<ClassifySubject.BodyBean.DataBean> body;
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();


    public ClasssifyAdapter(Context context, List<ClassifySubject.BodyBean.DataBean> list) {
        this.context = context;
        this.body = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.classficy_oneitem, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The book is captured as final so the click listener below opens the item that was bound
        // to this cell.
        final ClassifySubject.BodyBean.DataBean book = body.get(position);

        // The cover address is the download endpoint with the book's titlePic appended.
        Glide.with(context).load("http://images.example/hshs/file/download?picUri=" + book.getTitlePic())
                .centerCrop()
                .placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .error(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .crossFade().into(holder.class_Image_1);

        holder.class_Image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(book != null) {
                    Intent intent=new Intent(context, ShouYe_ParticularsActivity.class);
                    // Editor and designer are passed exactly as the getters return them, with no
                    // string conversion.
                    intent.putExtra("detailId",book.getId());
                    intent.putExtra("editorName",book.getEditor());
                    intent.putExtra("designerName",book.getDesigner());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call; the count is simply the size of the list passed in.
        Log.e(TAG, "size===>" + body.size());
        return body.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView class_Image_1;

        public ViewHolder(View itemView) {
            super(itemView);
            class_Image_1 = itemView.findViewById(R.id.class_Image_1);

        }

    }

}

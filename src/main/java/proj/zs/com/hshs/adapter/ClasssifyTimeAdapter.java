/*
 * Fills the nested grid of one upload-time section. Each classficy_oneitem cell is a cover loaded
 * by Glide, with a load-failed picture as placeholder and error image. Tapping a cover opens
 * ShouYe_ParticularsActivity with the book id, editor and designer, the same detail screen the
 * subject grid opens. ClassifyTwoAdapter always passes a non-null list, using an empty one when a
 * section has no books, so getItemCount can size it directly.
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
import proj.zs.com.hshs.bean.ClassifyUploadtime;

    public class ClasssifyTimeAdapter extends RecyclerView.Adapter<ClasssifyTimeAdapter.ViewHolder> {
        private Context context;
        private List<ClassifyUploadtime.BodyBean.DataBean> body;
        private String TAG = getClass().getSimpleName();


        public ClasssifyTimeAdapter(Context context, List<ClassifyUploadtime.BodyBean.DataBean> list) {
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
            // The book is captured as final so the click listener opens the item bound to this
            // cell, even after the holder is reused.
            final ClassifyUploadtime.BodyBean.DataBean book = body.get(position);
            // The cover address is the download endpoint with the book's titlePic appended; the
            // same drawable covers both the loading and the failed state.
            Glide.with(context).load("http://images.example/hshs/file/download?picUri=" + book.getTitlePic())
                    .centerCrop()
                    .placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                    .error(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                    .into(holder.class_Image_1);

            holder.class_Image_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ShouYe_ParticularsActivity.class);
                    // Editor and designer go through unchanged, with no string conversion.
                    intent.putExtra("detailId",book.getId());
                    intent.putExtra("editorName",book.getEditor());
                    intent.putExtra("designerName",book.getDesigner());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs the size on each call; the count is the size of the list given at construction.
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

/*
 * Lays out reference book covers as image-only rows. Glide loads each cover from the download URL
 * and shows a fallback drawable when the load fails. The list is set by the constructor and
 * replaced, not appended, by addData. On a tap the adapter reads the static
 * Classify_refrencebookActivity.type at click time rather than at bind time, picks the detail
 * screen from it, and passes the row id as detailId. Changing that static value after binding
 * therefore changes where already shown covers lead.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.Refrencebook;

public class RefrenceRecyAdapter extends RecyclerView.Adapter<RefrenceRecyAdapter.ViewHolder> {

    private Context context;
    private List<Refrencebook.BodyBean.RowsBean> rows;


    public RefrenceRecyAdapter(Context context, List<Refrencebook.BodyBean.RowsBean> rows) {

        this.context = context;
        this.rows = rows;
    }

    /**
     * Swaps the list and rebinds every row; getItemCount then reports the new list's size.
     */
    public void addData(List<Refrencebook.BodyBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.refrence_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Refrencebook.BodyBean.RowsBean rowsBean = rows.get(position);

        // centerCrop fills the cover view, and the error drawable takes the cover's place when the
        // image request fails.
        Glide.with(context)
                .load("http://books.example/library/file/download?picUri=" + rowsBean.getTitlePic())
                .error(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .centerCrop()
                .into(holder.Imge_one);

        holder.Imge_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = Classify_refrencebookActivity.type;
                // Category type 2 opens the FMBX detail screen, others the regular book detail
                if (type == 2) {
                    Intent intent = new Intent(context, FMBXDetailed_Activity.class);
                    intent.putExtra("detailId", rowsBean.getId());

                    context.startActivity(intent);
                }
                else {
                    // Any type other than 2, including 0 or negative values, lands here.
                    Intent intent = new Intent(context, ShouYe_ParticularsActivity.class);
                    intent.putExtra("detailId", rowsBean.getId());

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

        /**
         * final because the view is found once per inflated row and reused on every bind of that
         * holder.
         */
        private final ImageView Imge_one;

        public ViewHolder(View itemView) {
            super(itemView);
            Imge_one = itemView.findViewById(R.id.Imge_one);
        }
    }

}

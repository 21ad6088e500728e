/*
 * Shows product-tracing rows as cards with the getZhipinmingcheng text, the getCehuabianji text, a
 * designer line prefixed by 封/, and a cover loaded by Glide. The list comes from the constructor
 * and is replaced wholesale by addData, which redraws every row. Tapping a cover opens
 * Product_tracingActivity with the row's getZhipinshuhao, getCehuabianji, getZhipinmingcheng and
 * getTitlePic values as extras.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.Product_tracingActivity;
import proj.zs.com.hshs.bean.ZhuiSuBean;

public class RecyZhuisuAdapter extends RecyclerView.Adapter<RecyZhuisuAdapter.ViewHolder> {
    private Context context;
    private List<ZhuiSuBean.BodyBean.RowsBean> rowsBeanList;

    public RecyZhuisuAdapter(Context context, List<ZhuiSuBean.BodyBean.RowsBean> rowsBeanList) {
        this.context = context;
        this.rowsBeanList = rowsBeanList;
    }

    /**
     * Replaces the list reference instead of adding to it; a caller that passes only a new page
     * loses the earlier rows from view.
     */
    public void addData(List<ZhuiSuBean.BodyBean.RowsBean> BeanList) {
        this.rowsBeanList = BeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Glide and the click intent use the context
        // given to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_zuisu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ZhuiSuBean.BodyBean.RowsBean rowsBean = rowsBeanList.get(position);
        // The empty-string concatenation shows a null getZhipinmingcheng as "null", unlike the
        // next two lines, which map null to an empty string.
        holder.main_bookText.setText(rowsBean.getZhipinmingcheng() + "");
        holder.author_name.setText(rowsBean.getCehuabianji() == null ? "" : rowsBean.getCehuabianji());
        // Example: a row whose getFengmiansheji is null shows just 封/; with a value X it shows
        // 封/X.
        holder.author_name_3.setText("封/" + (rowsBean.getFengmiansheji() == null ? "" : rowsBean.getFengmiansheji()));
        Glide.with(context)
                .load("http://books.example/library/file/download?picUri=" + rowsBean.getTitlePic())
                .into(holder.Book_mImage);

        holder.Book_mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Product_tracingActivity.class);
                // getZhipinshuhao is sent twice, under "number" and "Zhipinshuhao", so either key
                // yields the same value; unlike the other adapters, these string extras are passed
                // as-is and may be null.
                intent.putExtra("number", rowsBean.getZhipinshuhao());
                intent.putExtra("Cehuabianji", rowsBean.getCehuabianji());
                intent.putExtra("Zhipinmingcheng", rowsBean.getZhipinmingcheng());
                intent.putExtra("TitlePic", rowsBean.getTitlePic());
                intent.putExtra("Zhipinshuhao", rowsBean.getZhipinshuhao());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView main_bookText;
        private ImageView Book_mImage;
        private TextView author_name, author_name_1, author_name_3;
        private CardView card_view;
        private TextView tv_tongjijieduan;

        public ViewHolder(View itemView) {
            super(itemView);
            Book_mImage = itemView.findViewById(R.id.Book_mImage);
            main_bookText = itemView.findViewById(R.id.main_bookText);
            author_name_1 = itemView.findViewById(R.id.author_name_1);
            author_name = itemView.findViewById(R.id.author_name);
            author_name_3 = itemView.findViewById(R.id.author_name_3);
            card_view = itemView.findViewById(R.id.card_view);
            tv_tongjijieduan = itemView.findViewById(R.id.tv_tongjijieduan);


        }


    }
}

/*
 * Adapts a list of book rows to cards in a RecyclerView. Each card shows a number-and-name line,
 * the planning editor, an optional cover-design credit and a cover image loaded with Glide. The
 * adapter holds whichever list the constructor or addData last gave it, and the isClick flag
 * decides whether tapping a card opens Product_tracingActivity with that row's fields as Intent
 * extras.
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
import proj.zs.com.hshs.bean.MyBook;

public class MybookAdapter extends RecyclerView.Adapter<MybookAdapter.ViewHolder> {
    private List<MyBook.BodyBean.RowsBean> rows;
    private Context context;
    /**
     * Read inside the click listener when a tap happens, not when the row is bound, so a change
     * made through setisClick applies to cards already on screen without rebinding; it starts
     * true, so cards respond to taps by default.
     */
    private boolean isClick=true;

    public MybookAdapter(Context context, List<MyBook.BodyBean.RowsBean> rows) {
        this.context=context;
        this.rows=rows;
    }

    /**
     * Replaces the held list reference instead of appending to it, then asks RecyclerView to
     * rebind every row. The caller's list object is kept as is, so later edits to it appear after
     * the next notify.
     */
    public void addData(List<MyBook.BodyBean.RowsBean> BeanList) {
        this.rows=BeanList;
        notifyDataSetChanged();
    }
    public void setisClick(Boolean iscilck){
        this.isClick=iscilck;
    }
    @Override
    public MybookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_zuisu_item, parent, false);
        return new MybookAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept final so the listener created below reads this row's values when tapped. Every text
        // is set on each bind, so a recycled card keeps nothing from its previous row; the empty
        // string for a null cover-design value clears any old credit.
        final MyBook.BodyBean.RowsBean  rowsBean=rows.get(position);
        //书名 编号
        holder.main_bookText.setText(rowsBean.getZhipinshuhao()+" "+rowsBean.getZhipinmingcheng());
        //策划编辑
        holder.author_name.setText(rowsBean.getCehuabianji());
        //封面设计 不为空显示
        holder.author_name_3.setText(rowsBean.getFengmiansheji()==null?"":"封/"+rowsBean.getFengmiansheji());
        //件图
        Glide.with(context).load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic()).into(holder.Book_mImage);
        //item点击事件     携带参数 编号 策划编辑 书名 封面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is false the tap does nothing at all.
                if (isClick) {
                Intent intent=new Intent(context, Product_tracingActivity.class);
                // The book number goes into the Intent twice, under both "number" and
                // "Zhipinshuhao".
                intent.putExtra("number", rowsBean.getZhipinshuhao());
                intent.putExtra("Cehuabianji", rowsBean.getCehuabianji());
                intent.putExtra("Zhipinmingcheng",rowsBean.getZhipinmingcheng());
                    intent.putExtra("TitlePic",rowsBean.getTitlePic());
                    intent.putExtra("Zhipinshuhao",rowsBean.getZhipinshuhao());
                    context.startActivity(intent);
            }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list addData installed last.
        return rows.size();
    }


    public class ViewHolder extends  RecyclerView.ViewHolder {
        private ImageView Book_mImage;
        private TextView main_bookText;
        private TextView author_name_1;
        private TextView author_name;
        private TextView author_name_3;
        private CardView card_view;

        public ViewHolder(View itemView) {
            super(itemView);
            //封面图
            Book_mImage = itemView.findViewById(R.id.Book_mImage);
            //书名
            main_bookText= itemView.findViewById(R.id.main_bookText);
            author_name_1= itemView.findViewById(R.id.author_name_1);
            //策划编辑
            author_name= itemView.findViewById(R.id.author_name);
            //封面
            author_name_3= itemView.findViewById(R.id.author_name_3);
            //卡布局
            card_view= itemView.findViewById(R.id.card_view);

        }
    }
}

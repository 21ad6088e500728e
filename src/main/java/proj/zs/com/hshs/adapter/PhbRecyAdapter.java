/*
 * Drives a ranking list in which each item shows a topic image, a name, a count and a rank badge
 * numbered position plus one. The first three badges are red and the rest blue. refresh empties
 * and refills the list given to the constructor, loadmore appends to it, and tapping an item opens
 * ShouYe_ParticularsActivity with that row's topic id.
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

import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.PhbImageBean;

public class PhbRecyAdapter
     extends RecyclerView.Adapter<PhbRecyAdapter.ViewHolder>{

    /**
     * Null until the first onCreateViewHolder. RecyclerView always creates a holder before it
     * binds one, so onBindViewHolder and the click listener find this field already set.
     */
    private Context context;
    private List<PhbImageBean.BodyBean.RowsBean> list;

    public PhbRecyAdapter(List<PhbImageBean.BodyBean.RowsBean> list) {
        this.list=list;
    }


    /**
     * Clears and refills the constructor's list in place instead of replacing the reference, so
     * the caller's list shows the new contents too.
     */
    public void refresh(List<PhbImageBean.BodyBean.RowsBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, so ranks carry on from the existing count: with 10 rows
     * loaded, the first appended row shows 11.
     */
    public void loadmore(Collection<PhbImageBean.BodyBean.RowsBean> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phb,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // Kept final so the click listener below opens this row's topic.
       final PhbImageBean.BodyBean.RowsBean rowsBean= list.get(position);
        //设置图片
        Glide.with(context).load("http://covers.example/app/file/download?picUri="+rowsBean.getTitlePic()).centerCrop().into(holder.imageview);
        //设置标题
        holder.title.setText(rowsBean.getName());
        //设置数量
        holder.item_phb_id.setText(rowsBean.getNumber()+"");
        //设置item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ShouYe_ParticularsActivity.class);
                intent.putExtra("detailId",rowsBean.getTopicId());
                context.startActivity(intent);
            }
        });

        //排名 前3名红色背景
        holder.tv_tag.setText(position+1+"");
        // Both branches set a background because holders are recycled. A holder first bound at
        // position 1 and later reused at position 7 would otherwise keep its red badge. Positions
        // 0 to 2, which are ranks 1 to 3, are the red ones.
        if (position<3){
            holder.tv_tag.setBackgroundResource(R.drawable.paihangbang_icon_paimingred_normal);
        }else {
            holder.tv_tag.setBackgroundResource(R.drawable.paihangbang_icon_paimingblue_normal);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageview;
        private TextView title,item_phb_id;
        private TextView tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            //图片背景
            imageview= itemView.findViewById(R.id.item_phb_img);
            //标题
            title= itemView.findViewById(R.id.item_phb_title);
            //数量
            item_phb_id= itemView.findViewById(R.id.item_phb_id);
            //排名
            tv_tag= itemView.findViewById(R.id.tv_tag);
        }
    }
}

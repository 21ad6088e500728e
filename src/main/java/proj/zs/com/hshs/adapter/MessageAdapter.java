/*
 * Shows MessageBean entries in one of three modes fixed at construction by type. Types 1 and 2
 * show a system-message name and logo fallback, with type 1 adding a grade button. Type 3 shows
 * the sender's name and avatar. Click and long-click handlers exist only if an ImplEvent was
 * registered before binding; in type 3 a click first opens a detail screen chosen by content type.
 * Every row shows the title and the date.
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
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.PingFenCeHuaActivity;
import proj.zs.com.hshs.activity.PingFenMeiBianActivity;
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.base.MessageBean;
import proj.zs.com.hshs.utils.TimeUtils;

public class MessageAdapter extends RecyclerView.Adapter {

    private ImplEvent onClickListener;
    private List<MessageBean> messageBeans;
    private Context mContext ;

    /**
     * 1:系统消息的测画 2:系统消息的评论  3：我自己发布的详情或者评论(获取详情)
     */
    private int type=0;

    public MessageAdapter(Context context, List<MessageBean> beans, int type) {
        this.mContext=context;
        this.messageBeans=beans;
        this.type=type;

    }

    /**
     * Swaps in the new list and rebinds every visible row.
     */
    public void refreshDatas(List<MessageBean> beans){
        this.messageBeans=beans;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivHead;
        TextView tvName , tvTime , tvContent , tvGrade;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.id_tv_name);
            tvTime=itemView.findViewById(R.id.id_tv_time);
            tvContent=itemView.findViewById(R.id.id_tv_content);
            ivHead=itemView.findViewById(R.id.head_iv);
            tvGrade=itemView.findViewById(R.id.id_tv_grade);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_adapter, null);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is checked at bind time, so registering it later only affects rows bound
        // after that.
        if(onClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In type 3, contentType 1 opens ShouYe_ParticularsActivity, 2 opens
                    // FMBXDetailed_Activity and any other value opens SharedetailsActivity. For
                    // example, contentType 5 goes to SharedetailsActivity. The topic id always
                    // travels under the key detailId.
                    if(type==3){
                        Intent it=new Intent();
                        if(messageBeans.get(position).getContentType()==1){
                            it.setClass(mContext,ShouYe_ParticularsActivity.class);
                        }else if(messageBeans.get(position).getContentType()==2){
                            it.setClass(mContext,FMBXDetailed_Activity.class);
                        }else {
                            it.setClass(mContext,SharedetailsActivity.class);
                        }
                        it.putExtra("detailId",messageBeans.get(position).getTopicId());
                        mContext.startActivity(it);
                    }

                    // Runs after any activity start above, for every type.
                    onClickListener.onItemClickListener(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onClickListener.onItemLongClickListener(position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        //获取当前的messageBean
        final MessageBean messageBean = messageBeans.get(position);
        //给控件进行赋值
        ((ViewHolder) holder).tvGrade.setVisibility(View.GONE);
        if(type == 1 ){
            ((ViewHolder) holder).tvName.setText("系统消息");
            // The avatar falls back to the large login logo whenever the load fails.
            Glide.with(mContext)
                    .load("http://books.example/app/file/download?picUri=")
                    .error(R.drawable.login_picture_logo_normal_big)
                    .centerCrop()
                    .into(((ViewHolder) holder).ivHead);
            ((ViewHolder) holder).tvGrade.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // contentType 1 leads to PingFenCeHuaActivity and 2 to PingFenMeiBianActivity.
                    // The id goes under topicId here, unlike the detailId key used for row clicks.
                    if(messageBean.getContentType()==1){
                        intent.setClass(mContext,PingFenCeHuaActivity.class);
                    }else if(messageBean.getContentType()==2){
                        intent.setClass(mContext,PingFenMeiBianActivity.class);
                    }
                    intent.putExtra("topicId",messageBean.getTopicId());//key值:topicId
                    mContext.startActivity(intent);
                }
            });

        }else if(type==2){
            ((ViewHolder) holder).tvName.setText("系统消息");
            Glide.with(mContext)
                    .load("http://books.example/app/file/download?picUri=")
                    .error(R.drawable.login_picture_logo_normal_big)
                    .centerCrop()
                    .into(((ViewHolder) holder).ivHead);
        }else if(type==3) {
            ((ViewHolder) holder).tvName.setText(messageBean.getFromName());
            // Type 3 loads the sender's own picture by appending fromHead, with the default avatar
            // drawable when loading fails.
            Glide.with(mContext)
                    .load("http://books.example/app/file/download?picUri=" + messageBean.getFromHead())
                    .error(R.drawable.gerenzhognxin_tupian_touxiang_normal)
                    .centerCrop()
                    .into(((ViewHolder) holder).ivHead);
        }
        // The yyyy-MM-dd pattern keeps only the year, month and day of the message time.
        String time = TimeUtils.getStrTime(messageBean.getTime(), "yyyy-MM-dd");
        ((ViewHolder) holder).tvTime.setText(time);
        ((ViewHolder) holder).tvContent.setText(messageBean.getTitle());

    }


    @Override
    public int getItemCount() {
        return messageBeans.size();
    }

    public interface ImplEvent{
        /**
         * Receives the position captured when the row was bound.
         */
        void onItemClickListener(int position);
        void onItemLongClickListener(int position);
    }

    public void setOnClickListener(ImplEvent onClickListener){
        this.onClickListener = onClickListener;
    }
}

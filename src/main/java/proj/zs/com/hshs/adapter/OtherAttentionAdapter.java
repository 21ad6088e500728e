/*
 * Binds followed-user rows to list items that show the followed user's name, that user's work
 * group and an avatar loaded with Glide. Items carry no click handling. addData swaps in a new
 * list and redraws every row.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.AttentionUser;

public class OtherAttentionAdapter extends RecyclerView.Adapter<OtherAttentionAdapter.ViewHolder> {
    private List<AttentionUser.BodyBean.RowsBean> rows;
    private Context context;

    public OtherAttentionAdapter(Context context, List<AttentionUser.BodyBean.RowsBean> rows) {
        this.context=context;
        this.rows=rows;
    }

    public void addData(List<AttentionUser.BodyBean.RowsBean> rows) {
        this.rows=rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's. attachToRoot is false because
        // RecyclerView attaches the item view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row is read once here for the avatar, while the two text bindings fetch it again by
        // position; all three refer to the same element. Prefixing the values with an empty string
        // turns whatever the getters return into text for setText. The welcome drawable stays in
        // the avatar view until the download finishes, and centerCrop fills the view.
        final AttentionUser.BodyBean.RowsBean rowsBean=rows.get(position);
        //工作组
        holder.tv_username.setText(""+rows.get(position).getWorkGroup());
        //关注的用户名
        holder.art_user.setText(""+rows.get(position).getToName());
        //头像
        Glide.with(context)
                .load("http://covers.example/app/file/download?picUri="+rowsBean.getToHead())
                .placeholder(R.drawable.welcome)
                .centerCrop()
                .into(holder.Imageview_attuser);

    }

    @Override
    public int getItemCount() {
        // Follows the list last passed to the constructor or addData.
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView Imageview_attuser;
        private TextView art_user;
        private TextView tv_username;

        public ViewHolder(View itemView) {
            super(itemView);
            //头像
            Imageview_attuser= itemView.findViewById(R.id.Imageview_attuser);
            //关注的用户名
            art_user= itemView.findViewById(R.id.art_user);
            //工作组
            tv_username= itemView.findViewById(R.id.tv_username);
        }
    }
}

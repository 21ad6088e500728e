/*
 * Shows the users the current user follows in a RecyclerView, one user_item row each, with the
 * work group, the followed user's name and an avatar loaded by Glide. The constructor reads the
 * current user's roles once through AppUtils and decides there whether a tap opens the admin
 * profile screen or the regular one. addData swaps in a new list and redraws every row. A tap only
 * navigates while the isClick flag is true, and the owner can change that flag at any time through
 * setIsClick.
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
import proj.zs.com.hshs.activity.OhersSheChangActivity;
import proj.zs.com.hshs.activity.OthersAdminActivity;
import proj.zs.com.hshs.bean.AttentionUser;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.utils.AppUtils;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.ViewHolder> {
    private Context context;
    private List<AttentionUser.BodyBean.RowsBean> rows;
    /**
     * The flag is read when a row is tapped, not when it is bound, so setIsClick also applies to
     * rows already on screen.
     */
    private boolean isClick = true;
    /**
     * Becomes true when any role is ROLE_ADMIN or ROLE_EDITOR and is never set back to false, so
     * the order of roles does not matter.
     */
    private boolean isAdmin = false;

    public AttentionAdapter(Context context, List<AttentionUser.BodyBean.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
        // Roles are read only here, so a role change made after this adapter is built does not
        // change where taps go.
        List<UserMessage.BodyBean.RolesBean> roles = AppUtils.getBodyBean().getRoles();
        for (UserMessage.BodyBean.RolesBean role : roles) {
            if ("ROLE_ADMIN".equals(role.getRole())) {
                isAdmin = true;
            }
            // ROLE_FACTORY and ROLE_CUSTOM leave isAdmin as it is, so a user holding only these
            // roles gets the regular profile screen.
            if ("ROLE_FACTORY".equals(role.getRole())) {
            }
            if ("ROLE_EDITOR".equals(role.getRole())) {
                isAdmin = true;
            }
            if ("ROLE_CUSTOM".equals(role.getRole())) {
            }
        }
    }

    public void addData(List<AttentionUser.BodyBean.RowsBean> rows) {
        // Keeps the caller's list object rather than a copy, so later edits to that list show up
        // on the next redraw.
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setIsClick(Boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AttentionUser.BodyBean.RowsBean rowsBean = rows.get(position);
        // A null work group or name is bound as an empty string, and both texts are set on every
        // bind, so a recycled row never keeps the previous user's text.
        holder.tv_username.setText(rows.get(position).getWorkGroup() == null ? "" : rows.get(position).getWorkGroup());
        holder.art_user.setText(rows.get(position).getToName() == null ? "" : rows.get(position).getToName());
        // The avatar address is the download endpoint with the user's head value appended; if the
        // load fails, the default avatar drawable is shown instead.
        Glide.with(context).load("http://images.example/hshs/file/download?picUri=" + rowsBean.getToHead())
                .error(R.drawable.gerenzhognxin_tupian_touxiang_normal)
                .centerCrop()
                .into(holder.Imageview_attuser);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    // Both branches pass the followed user's id under "uid"; only the target
                    // activity differs, and isAdmin picks it.
                    if (isAdmin) {
                        Intent intent = new Intent(context, OthersAdminActivity.class);
                        intent.putExtra("uid", rowsBean.getToId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OhersSheChangActivity.class);
                        intent.putExtra("uid", rowsBean.getToId());
                        context.startActivity(intent);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts whatever list the constructor or the last addData call supplied.
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView Imageview_attuser;
        private final TextView art_user;
        private final TextView tv_username;

        public ViewHolder(View itemView) {
            super(itemView);
            Imageview_attuser = itemView.findViewById(R.id.Imageview_attuser);
            art_user = itemView.findViewById(R.id.art_user);
            tv_username = itemView.findViewById(R.id.tv_username);
        }
    }
}

/*
 * Binds one statistics stage per row: its date range, its name and a collapsible list of
 * sub-stages rebuilt on every bind. The expanded state is kept on the bean through isVissible and
 * setVissible, so it survives view recycling, and vis applies it to both the sub-list and the
 * arrow icon.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseRecyclerAdapter;
import proj.zs.com.hshs.base.ViewHolder;
import proj.zs.com.hshs.bean.ZhuiSuXqBean;
import proj.zs.com.hshs.utils.TimeUtils;

/**
 * 追溯适配者
 */
public class TracingAdapter extends BaseRecyclerAdapter<ZhuiSuXqBean.BodyBean.TongjiejieduanBean>{
    public TracingAdapter(int mLayoutResId, Context context) {
        super(mLayoutResId, context);
    }

    /**
     * Called for each row; it wires the toggle and then rebuilds the sub-stage rows from the bean.
     */
    @Override
    protected void conver(ViewHolder holder, final ZhuiSuXqBean.BodyBean.TongjiejieduanBean modle, int positon, int viewType) {
        final ImageView imageState=holder.findViewById(R.id.item_img_state);
        RelativeLayout layout=holder.findViewById(R.id.item_real);
        ViewGroup.LayoutParams markerParams = layout.getLayoutParams();
        final LinearLayout lin=holder.findViewById(R.id.item_lin);
        vis(modle, imageState, lin);
        // Start and end are formatted as "yyyy.MM.dd" and joined with "-".
        holder.setText(R.id.item_time,time(modle.getKaishiriqi())+"-"+time(modle.getJieshuriqi()));
        holder.setText(R.id.item_state,modle.getTongjijieduan());
        holder.findViewById(R.id.item_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag on the bean, rather than in the view, lets the next bind of
                // this item restore the same state.
                modle.setVissible(!modle.isVissible());
                vis(modle, imageState, lin);
            }
        });
        // A recycled holder still holds the previous item's sub-rows, so they are cleared before
        // this stage's rows are added; otherwise rows would pile up.
        lin.removeAllViews();

        TextView time = holder.findViewById(R.id.item_time);
        ViewGroup.MarginLayoutParams time_lay = (ViewGroup.MarginLayoutParams) time.getLayoutParams();
        int timeLeftMargin = time_lay.leftMargin;
        List<ZhuiSuXqBean.BodyBean.TongjiejieduanBean.ShenpijieduanBean> shenpijieduan = modle.getShenpijieduan();
        int length = shenpijieduan.size();
        for (int i = 0; i < length; i++) {
            ZhuiSuXqBean.BodyBean.TongjiejieduanBean.ShenpijieduanBean bean = shenpijieduan.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.include_details_view,null);
            TextView text = view.findViewById(R.id.include_text);
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each sub-row is indented by the marker width plus the time text's left margin, so it
            // lines up under the stage's time text.
            layoutParams.leftMargin = markerParams.width + timeLeftMargin;
            view.setLayoutParams(layoutParams);
            // Sub-rows read "MM.dd-MM.dd name".
            text.setText(monthDay(bean.getKaishiriqi())+"-"+monthDay(bean.getJieshuriqi())+" "+bean.getShenpijieduan());
            lin.addView(view);
        }
    }

    /**
     * Shows the sub-list with one arrow icon when expanded, and hides it (GONE, so it takes no
     * space) with the other icon when collapsed.
     */
    private void vis(ZhuiSuXqBean.BodyBean.TongjiejieduanBean modle, ImageView imageState, LinearLayout lin) {
        if (modle.isVissible()){
            lin.setVisibility(View.VISIBLE);
            imageState.setImageResource(R.drawable.chanpinzhuisu_tubiao_xiangshangjiantou_normal);
        }else {
            lin.setVisibility(View.GONE);
            imageState.setImageResource(R.drawable.chanpinzhuisu_tubiao_xiangshangjiantou_no);

        }

    }

    private String time(long time){
        return TimeUtils.getStrTime(time,"yyyy.MM.dd");
    }
    private String monthDay(long time){
        return TimeUtils.getStrTime(time,"MM.dd");
    }
}

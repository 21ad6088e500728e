/*
 * Binds each ClassifySubject.BodyBean to a row showing its category name above a nested
 * four-column grid of the bean's data, drawn by ClasssifyAdapter. The row's "load more" view opens
 * Classify_refrencebookActivity for that category. The activity receives the category id, a fixed
 * type of 1 and the category name as the title. Every position reports view type 0, so all rows
 * share one layout.
 */
package proj.zs.com.hshs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.adapter.ClasssifyAdapter;
import proj.zs.com.hshs.base.BaseRecyclerAdapter;
import proj.zs.com.hshs.base.ViewHolder;
import proj.zs.com.hshs.bean.ClassifySubject;

public class TestAdapter extends BaseRecyclerAdapter<ClassifySubject.BodyBean> {

    private TextView tv;
    private List<ClassifySubject.BodyBean> testBeanList = new ArrayList<>();
    /**
     * Set in the constructor and used for the grid layout manager, the nested adapter and starting
     * the activity; it shadows the context field the base adapter exposes to the other adapters.
     */
    private Context context;
    //接口回调
    public void setOnitemClickLisenter(OnitemClickLisenter onitemClickLisenter) {
        this.onitemClickLisenter = onitemClickLisenter;
    }

    private OnitemClickLisenter onitemClickLisenter;

    public TestAdapter(Context context, Collection<ClassifySubject.BodyBean> mList, int[] layoutIds, AdapterView.OnItemClickListener listener) {
        super(mList, layoutIds, listener);
        this.context = context;
    }

    /**
     * Runs on every bind, so each time a row is bound or recycled it gets a fresh
     * GridLayoutManager and ClasssifyAdapter. modle is final so the click listener below reads the
     * category of the item bound at that moment.
     */
    @Override
    protected void conver(ViewHolder holder, final ClassifySubject.BodyBean modle, final int position, int viewType) {
        holder.setText(R.id.mText_typeOneName, modle.getCategory().getCategoryName());
        final TextView view = holder.findViewById(R.id.mText_typeOneName);
        tv = holder.findViewById(R.id.tv_loadmore);

        RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);

        // Four columns per nested row: eight data entries fill two grid lines.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        testBeanList.add(modle);

        final ClasssifyAdapter adapter = new ClasssifyAdapter(context, modle.getData());
        recyclerView.setAdapter(adapter);

        holder.findViewById(R.id.tv_loadmore).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Classify_refrencebookActivity.class);
                // Classify_refrencebookActivity reads this as its categoryId and sends it as a
                // filter only when it is non-zero.
                intent.putExtra("id", modle.getCategory().getId());
                // The receiving activity stores this in its static type field and sends it as
                // "type" in its search request.
                intent.putExtra("type", 1);
                intent.putExtra("titleName", modle.getCategory().getCategoryName());
                context.startActivity(intent);


            }
        });
    }

    /**
     * A constant 0 means the base adapter never sees a second view type for this list.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface OnitemClickLisenter {
        void onItemClick(int position);
    }


}

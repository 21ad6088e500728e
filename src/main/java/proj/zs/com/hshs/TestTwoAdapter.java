/*
 * Renders a mixed list of TestRxTwoBean. Beans whose type is 1 show their time as a text row.
 * Every other bean shows a nested four-column grid of its list through ClasssifyTimeAdapter. Every
 * row, of either kind, forwards taps to the OnitemClick listener with its position.
 */
package proj.zs.com.hshs;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.adapter.ClasssifyTimeAdapter;
import proj.zs.com.hshs.base.BaseRecyclerAdapter;
import proj.zs.com.hshs.base.ViewHolder;
import proj.zs.com.hshs.bean.TestRxTwoBean;

public class TestTwoAdapter extends BaseRecyclerAdapter<TestRxTwoBean> {
    private List<TestRxTwoBean> testBeanList = new ArrayList<>();

    public TestTwoAdapter(Collection<TestRxTwoBean> mList, int[] layoutIds, AdapterView.OnItemClickListener listener) {
        super(mList, layoutIds, listener);
    }

    @Override
    protected void conver(ViewHolder holder, TestRxTwoBean modle, final int position, int viewType) {
        // viewType comes from getItemViewType, which only yields 0 or 1.
        switch (viewType) {
            case 0:
                holder.setText(R.id.mText_typeOneName, modle.getTime());
                break;
            case 1:
                RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(layoutManager);
                testBeanList.add(modle);

                // Rebuilt on every bind so a recycled grid row never keeps the previous bean's
                // list.
                final ClasssifyTimeAdapter adapter = new ClasssifyTimeAdapter(context, modle.getList());
                recyclerView.setAdapter(adapter);
                break;


        }
        // setOnitemClick must be called before any row is tapped, because the listener field is
        // dereferenced here without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, not re-read at tap time.
                onitemClick.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 gives view type 0 (time text); any other type gives 1 (grid).
        return mList.get(position).getType() == 1 ? 0 : 1;
    }


    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    private OnitemClick onitemClick;

    public interface OnitemClick {
        void onItemClick(int position);

    }
}

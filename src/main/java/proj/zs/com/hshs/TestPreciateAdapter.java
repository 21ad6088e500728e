/*
 * Renders a mixed list of TestRxPreciateBean. Beans whose type is 1 become a text row with their
 * name. Every other bean becomes a nested three-column grid of its list, drawn by
 * ClasssifyPreciateAdapter. getItemViewType chooses the row kind, and conver switches on that
 * kind.
 */
package proj.zs.com.hshs;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import proj.zs.com.hshs.adapter.ClasssifyPreciateAdapter;
import proj.zs.com.hshs.base.BaseRecyclerAdapter;
import proj.zs.com.hshs.base.ViewHolder;
import proj.zs.com.hshs.bean.TestRxPreciateBean;

public class TestPreciateAdapter extends BaseRecyclerAdapter<TestRxPreciateBean> {

    private List<TestRxPreciateBean> testBeanList = new ArrayList<>();

    public TestPreciateAdapter(Collection<TestRxPreciateBean> mList, int[] layoutIds, AdapterView.OnItemClickListener listener) {
        super(mList, layoutIds, listener);
    }

    @Override
    protected void conver(ViewHolder holder, TestRxPreciateBean modle, int position, int viewType) {
        // Only 0 and 1 come from getItemViewType, so these two cases cover every row.
        switch (viewType) {
            case 0:

                holder.setText(R.id.mText_typeOneName, modle.getName());

                break;

            case 1:
                RecyclerView recyclerView = holder.findViewById(R.id.recyclerView);
                // context here is the field inherited from BaseRecyclerAdapter.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

                layoutManager.setSpanCount(3);
                recyclerView.setLayoutManager(layoutManager);
                testBeanList.add(modle);


                // A new nested adapter is created on each bind, so a recycled row always shows the
                // list of the bean now bound.
                final ClasssifyPreciateAdapter adapter = new ClasssifyPreciateAdapter(context, modle.getList());
                recyclerView.setAdapter(adapter);
                break;


        }

    }

    @Override
    public int getItemViewType(int position) {
        // Maps bean type to view type: type 1 gives 0 (name row); type 2, 0 or any other value
        // gives 1 (grid row).
        return mList.get(position).getType() == 1 ? 0 : 1;
    }
}

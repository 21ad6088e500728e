/*
 * Supplies the mine_workfragment layout to BaseFragment and leaves its data, listener and loading
 * hooks empty.
 */
package proj.zs.com.hshs.fragment;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseFragment;

public class Mine_WorkFragment extends BaseFragment{
    @Override
    protected int layoutId() {
        return R.layout.mine_workfragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }
}

/*
 * Supplies the detalis_activity layout to BaseActivity; the listener, data and load hooks have
 * empty bodies.
 */
package proj.zs.com.hshs.activity;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseActivity;

public class DetailsActivity extends BaseActivity {
    @Override
    protected int layoutId() {
        return R.layout.detalis_activity;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }
}

/*
 * Subclasses supply the layout and three setup steps. Because of this order, views found in
 * initData are ready when initListener and loadData run.
 */
package proj.zs.com.hshs.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's base activity: shows layoutId(), then runs initData,
 * initListener and loadData in that order, and keeps the one in front in App.activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activity = this;
        setContentView(layoutId());
        initData();
        initListener();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App.activity is set again on resume, so it points at the screen the user returned to
        // rather than the one created last.
        App.activity = this;
    }

    protected abstract int layoutId();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();
}

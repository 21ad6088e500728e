/*
 * Subclasses reach their views through the protected view field, which is set before initData
 * runs. The setup steps must use that field, not getView(), because a Fragment's getView() is null
 * until onCreateView returns.
 */
package proj.zs.com.hshs.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's base fragment: inflates layoutId() into view, then runs
 * initData, initListener and loadData in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layoutId(), container, false);
        initData();
        initListener();
        loadData();
        return view;
    }

    protected abstract int layoutId();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();
}

/*
 * Builds a ranking screen whose tabs come from the server. A POST returns a list of categories,
 * and each one becomes a tab title plus a Phb_AllFragment that carries the category id. The class
 * plugs into BaseFragment hooks: layoutId gives the layout, initData finds the views and starts
 * the request, and initListener sends clicks on the clock icon to the hosting MainActivity. Tab
 * titles and fragments are kept in two lists with matching indexes, and both are handed to
 * Me_ViewPager.
 */
package proj.zs.com.hshs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.base.BaseFragment;
import proj.zs.com.hshs.bean.PhbtileBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.TabUtils;

public class Ranking_Fragment extends BaseFragment{
    private ViewPager phb_viewpager;
    private Me_ViewPager phbviewpager;
    private TabLayout phb_tablayout;
    private ImageView imageView;
    private ArrayList<String> phbtabs;
    private ArrayList<Fragment> fragments;
    private int mCount = 1;

    public Ranking_Fragment() {
    }
    @Override
    protected int layoutId() {
        // Layout resource returned to BaseFragment for this screen.
        return R.layout.ranking_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //请求网络数据，给tabs，填充viewpager
    private void initshuju() {
        // Both lists are rebuilt on each call, so a repeated load starts from an empty set of
        // tabs.
        fragments = new ArrayList<>();
        phbtabs = new ArrayList<>();
        String token = AppUtils.get().getString("Token","");
        // The request has no body; it sends only the stored token and a JSON content type.
        OkGo.<String>post("http://app.example/hshs/category/rankingList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        PhbtileBean phbtileBean = gson.fromJson(response.body(), PhbtileBean.class);
                                // Tabs are built only when the result id is 1000. Any other id
                                // leaves the pager without an adapter.
                                if(phbtileBean.getResult().getId()==1000){
                                    List<PhbtileBean.BodyBean> body = phbtileBean.getBody();
                                    for (PhbtileBean.BodyBean bean : body){
                                        Bundle bundle = new Bundle();
                                        Phb_AllFragment allFragment = new Phb_AllFragment();
                                        // Each tab gets its own Bundle that holds its category's
                                        // id under the key Phb_AllFragment_id.
                                        bundle.putInt("Phb_AllFragment_id",bean.getId());
                                        allFragment.setArguments(bundle);
                                        // The title and the fragment are added in the same loop
                                        // step, so index i of phbtabs labels index i of fragments.
                                        phbtabs.add(bean.getCategoryName());
                                        fragments.add(allFragment);
                                    }
                                    // The child fragment manager is used because the pages are
                                    // nested inside this fragment.
                                    phbviewpager = new Me_ViewPager(getChildFragmentManager(), fragments, phbtabs);
                                    phb_viewpager.setCurrentItem(0);
                                    phb_viewpager.setAdapter(phbviewpager);
                                    // setupWithViewPager creates one tab per adapter page, so it
                                    // has to come after setAdapter.
                                    phb_tablayout.setupWithViewPager(phb_viewpager);
                                    TabUtils.setIndicator(phb_tablayout, 0, 0, 3);
                                    }

                        }
                    });

    }

    @Override
    protected void initData() {
        // The views are looked up before initshuju runs, because its callback writes to the pager
        // and the tab layout.
        imageView = view.findViewById(R.id.Ranking_Time);
        phb_tablayout = view.findViewById(R.id.phb_tablayout);
        phb_viewpager = view.findViewById(R.id.phb_viewpager);
        // Scrollable mode lets any number of server categories fit without squeezing the tabs.
        phb_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        initshuju();
        intiListerner();

    }

    //初始化监听
    private void intiListerner() {

    }

    private void getData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    private List<String> setList() {
        List<String> dataList = new ArrayList<>();
        int start = (mCount - 1) * 20;
        for (int i = start; i < mCount * 20; i++) {
            dataList.add("Second" + i);
        }
        return dataList;
    }
    @Override
    protected void initListener() {
        // imageView is assigned in initData, so this listener needs that lookup to have happened
        // first.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataDiaglog();
            }
        });
    }

    /**
     * The cast requires the host activity to be MainActivity; the click is forwarded to its
     * paiState.
     */
    private void showDataDiaglog() {
        ((MainActivity) getActivity()).paiState();
    }

    @Override
    protected void loadData() {

    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            setRefresh();
            getData();

        }

        @Override
        public void onLoadMore() {
            mCount++;
            getData();
        }

        private void setRefresh() {
            mCount = 1;
        }

    }

}

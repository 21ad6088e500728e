/*
 * Fetches content rows of a single type from a JSON search endpoint, twelve per page, and shows
 * them in a vertical RecyclerView inside a swipe layout. Creation wires up the views and the
 * refresh listener before firing the first request. After that, pull-down restarts at page 0 and
 * pull-up moves to the next page, both through initData. The response callback rewrites or extends
 * the rows list the adapter was built with, and the finish callback restores whichever gesture was
 * disabled.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.RecyLawAdapter;
import proj.zs.com.hshs.bean.LawBean;
import proj.zs.com.hshs.utils.AppUtils;

public class Product_lawFragment extends Fragment {
    private RecyclerView Recy_Law;
    private SHSwipeRefreshLayout mRefreshlayout;
    private RecyLawAdapter adapter;
    // 0 = first load, 1 = pull to refresh, 2 = load more
    private int flag = 0;
    private int page = 0;
    /**
     * Rows currently displayed. The adapter receives this same list in initView and again after
     * every successful response.
     */
    private List<LawBean.BodyBean.RowsBean> rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_product_law, container, false);

        // Order matters: initView assigns the layout, list and adapter that initRefresh and
        // initData then use.
        initView(inflate);
        initRefresh();
        initData();
        return inflate;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // While refreshing, load-more is off, so the two gestures cannot interleave and
                // leave flag or page describing the wrong request.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                // For example, after the initial page 0 and one earlier load-more, this sets page
                // to 2 before requesting.
                page++;
                initData();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    private void initData() {
        // An absent token is sent as an empty Authorization header value; the header is always
        // added.
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", 12);
            jsonObject.put("type", 9);
            jsonObject.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment is the request tag, which is what onDestroy cancels on.
        OkGo.<String>post("http://api.example/content/searchList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        LawBean lawBean = gson.fromJson(response.body(), LawBean.class);
                        if(lawBean.getResult().getId()==1000){
                            List<LawBean.BodyBean.RowsBean> row = lawBean.getBody().getRows();
                            // A first load or refresh discards previous rows so that page 0
                            // replaces them. A load-more keeps them and adds the new page after
                            // them.
                            if(flag==1||flag==0){
                                rows.clear();
                            }
                            rows.addAll(row);
                            adapter.addData(rows);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The finish callback fires after success or failure, so the indicator for
                        // the current gesture always stops. After the first load (flag 0), nothing
                        // here runs.
                        if (flag == 1) {
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                        } else if (flag == 2) {
                            mRefreshlayout.finishLoadmore();
                            mRefreshlayout.setRefreshEnable(true);
                            Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        Recy_Law = inflate.findViewById(R.id.Recy_Law);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        rows = new ArrayList<>();
        adapter = new RecyLawAdapter(getActivity(), rows);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        Recy_Law.setLayoutManager(manager);
        Recy_Law.setAdapter(adapter);
    }
}

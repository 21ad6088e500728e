/*
 * Shows a three-column grid of product records for one user, fetched 12 at a time. onCreateView
 * calls initView, then initRefresh, then intiData. Fields set in initView (views, list, adapter,
 * uid) are used by the later calls, so that order is needed. Arguments "isclick" and "uid" choose
 * whose records are listed and whether the adapter allows clicks. Refresh and load-more share page
 * and flag with the request callbacks, as on the home screen.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import proj.zs.com.hshs.adapter.MybookAdapter;
import proj.zs.com.hshs.bean.MyBook;
import proj.zs.com.hshs.utils.AppUtils;

public class MeBookFragment extends Fragment {
    private RecyclerView Me_RecyclerView;
    private List<MyBook.BodyBean.RowsBean> rows;
    /**
     * Zero-based page index; refresh resets it, load-more increments it, and a failed load-more
     * decrements it again.
     */
    private int page = 0;
    /**
     * 1 while a refresh is running, 2 while a load-more is running; onFinish sets it back to 0
     * after either.
     */
    private int flag = 0;
    private SHSwipeRefreshLayout mRefreshlayout;
    private MybookAdapter mybookAdapter;
    private boolean isClick = true;
    /**
     * 0 means no "uid" argument was given (getInt defaults to 0), and the logged-in user's own id
     * is used instead.
     */
    private int uid = 0;//查看别人的信息时

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_me_book_, container, false);
        initView(inflate);
        initRefresh();
        intiData();

        return inflate;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh, so only one gesture changes page and
                // flag at a time.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                intiData();
            }

            @Override
            public void onLoading() {
                // Refresh is switched off until this load ends; page++ picks the next page.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                page++;
                intiData();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    private void intiData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Body: page, 12 records per page, and the owner id chosen from uid.
            jsonObject.put("page", page);
            jsonObject.put("size", 12);
            if (uid != 0) {
                jsonObject.put("uid", uid);
            } else {
                jsonObject.put("uid", AppUtils.getBodyBean().getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://app.example/api/product/myBookList").tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {

                    //请求成功调用
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("MeBookFragment", "我的产品  " + response.body());
                        Gson gson = new Gson();
                        MyBook myBook = gson.fromJson(response.body(), MyBook.class);
                        if (myBook.getResult() != null) {
                            // Rows change only when the result id equals 1000; any other id leaves
                            // the grid as it was.
                            if (myBook.getResult().getId() == 1000) {
                                List<MyBook.BodyBean.RowsBean> row = myBook.getBody().getRows();

                                // A refresh replaces the list; other requests append to it.
                                if (flag == 1) {
                                    rows.clear();
                                }
                                rows.addAll(row);

                                // The adapter already holds rows, so this passes back the same
                                // list it was built with.
                                mybookAdapter.addData(rows);
                            }
                        }
                    }

                    //请求失败调用
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more returns its page number, so the next pull asks for
                        // the same page again.
                        if (flag == 2) {
                            page--;
                        }
                    }

                    //成功失败都调用
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (flag == 1) {
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                            // Resetting flag means a later request with no gesture neither clears
                            // the list nor touches a spinner.
                            flag = 0;
                        } else if (flag == 2) {
                            mRefreshlayout.finishLoadmore();
                            mRefreshlayout.setRefreshEnable(true);
                            Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();
                            flag = 0;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still tagged with this fragment, so its callbacks do not run after
        // destroy.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        Me_RecyclerView = inflate.findViewById(R.id.Me_RecyclerView);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        rows = new ArrayList<>();
        mybookAdapter = new MybookAdapter(getActivity(), rows);

        //用于查看别人的个人中心设置某些功能不可点击，默认为点击
        Bundle b = getArguments();
        // When no arguments are given, the defaults stay: clickable, and the own user's id.
        if (b != null) {
            isClick = b.getBoolean("isclick", true);
            uid = b.getInt("uid");
        }
        mybookAdapter.setisClick(isClick);

        // Three columns, so one page of 12 fills four grid lines.
        GridLayoutManager GridManager = new GridLayoutManager(getContext(), 3);

        Me_RecyclerView.setLayoutManager(GridManager);

        Me_RecyclerView.setAdapter(mybookAdapter);

    }
}

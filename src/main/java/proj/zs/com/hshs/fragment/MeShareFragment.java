/*
 * Shows a vertical list of one user's shared content, fetched four items per page from the same
 * search request the home screen uses, but with type 3. initView reads the "isclick" and "uid"
 * arguments and sets up the list, adapter and views; initRefresh and initData depend on these, so
 * onCreateView calls them in that order. Refresh and load-more set page and flag, and the
 * callbacks read flag to choose between replacing or extending the list.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.MyShareBookAdapter;
import proj.zs.com.hshs.bean.MyShare;
import proj.zs.com.hshs.utils.AppUtils;

public class MeShareFragment extends Fragment {
    private RecyclerView myShareRecyclerView;
    private SHSwipeRefreshLayout mRefreshlayout;
    private TextView text;
    private MyShareBookAdapter myShareBookAdapter;
    private List<MyShare.BodyBean.RowsBean> rows;
    /**
     * 1 after a refresh gesture, 2 after a load-more; it is never reset here, so it keeps the
     * latest gesture's value.
     */
    private int flag = 0;
    /**
     * Zero-based page index sent with each request.
     */
    private int page = 0;
    private RelativeLayout loadMall_relative;
    private boolean isClick = true;
    /**
     * 0 means no "uid" argument was given, and the logged-in user's id is sent instead.
     */
    private int uid = 0;//查看别人的信息时

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_me_share, container, false);
        initView(inflate);
        initRefresh();
        initData();
        return inflate;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off during a refresh, so the two gestures do not change page and
                // flag at the same time.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();

            }

            @Override
            public void onLoading() {
                // Refresh is off until this load ends; page++ selects the next page of four.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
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
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Body: page, 4 items per page, type 3, status 2, and the id filtered on as
            // updateUserId.
            jsonObject.put("page", page);
            jsonObject.put("size", 4);
            jsonObject.put("type", 3);
            jsonObject.put("status", 2);
            if (uid != 0) {
                jsonObject.put("updateUserId", uid);
            } else {
                jsonObject.put("updateUserId", AppUtils.getBodyBean().getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://app.example/api/content/searchList").tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    //请求成功调用
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();
                        // Stays null when Gson throws, so the check below skips malformed bodies.
                        MyShare myShare = null;
                        try {
                            myShare = gson.fromJson(response.body(), MyShare.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // The list changes only when the body parses and the result id equals
                        // 1000.
                        if (myShare != null && myShare.getResult().getId() == 1000) {
                            // A refresh replaces the list; the first load and load-more append to
                            // it.
                            if (flag == 1) {
                                rows.clear();
                            }
                            rows.addAll(myShare.getBody().getRows());
                            myShareBookAdapter.addData(rows);
                        }
                    }

                    //成功失败都调用
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops whichever spinner the gesture started and re-enables the other
                        // gesture. The first load (flag 0) does neither.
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
        // Cancels requests tagged with this fragment, so callbacks do not reach destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        myShareRecyclerView = inflate.findViewById(R.id.myShareRecyclerView);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        text = inflate.findViewById(R.id.text);
        loadMall_relative = inflate.findViewById(R.id.loadMall_relative);
        rows = new ArrayList<>();
        myShareBookAdapter = new MyShareBookAdapter(getActivity(), rows);

        //用于查看别人的个人中心设置某些功能不可点击，默认为点击
        Bundle b = getArguments();
        // Without arguments, the defaults stay: clickable, and the own user's id.
        if (b != null) {
            isClick = b.getBoolean("isclick", true);
            uid = b.getInt("uid");
        }
        myShareBookAdapter.setIsClick(isClick);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myShareRecyclerView.setLayoutManager(manager);
        myShareRecyclerView.setAdapter(myShareBookAdapter);

    }
}

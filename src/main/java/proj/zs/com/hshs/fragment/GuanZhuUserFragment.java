/*
 * Lists the users that a given user follows, twelve per page, with pull-to-refresh and pull-up
 * load-more. initView reads the fragment arguments to choose the user id and whether items are
 * clickable, and it creates the rows list that the adapter shares. initRefresh installs a listener
 * that sets flag and page and then calls initData. The response callback adds rows to the shared
 * list, clearing it first on a refresh, and onFinish ends the gesture and sets flag back to 0.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import proj.zs.com.hshs.adapter.AttentionAdapter;
import proj.zs.com.hshs.bean.AttentionUser;
import proj.zs.com.hshs.utils.AppUtils;

public class GuanZhuUserFragment extends Fragment {

    private RecyclerView UserRecyclerView;
    private SHSwipeRefreshLayout mRefreshlayout;

    /**
     * Backing list shared with the adapter, which is built with it; the response callback changes
     * this list directly.
     */
    private List<AttentionUser.BodyBean.RowsBean> rows;
    private AttentionAdapter attentionAdapter;
    private int page = 0;
    /**
     * 0 means idle or first load, 1 means refresh, 2 means load-more; onFinish sets it back to 0.
     */
    private int flag = 0;
    /**
     * Stays true unless the arguments supply "isclick"; it is passed to the adapter's setIsClick.
     */
    private boolean isClick = true;
    /**
     * The user whose follow list is shown; 0 means the signed-in user's own id from
     * AppUtils.getBodyBean().
     */
    private int uid = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_guan_zhu_user, container, false);
        // The calls go in this order because initView sets mRefreshlayout, uid and isClick, and
        // both initRefresh and initData need them.
        initView(inflate);
        initRefresh();
        initData();
        return inflate;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {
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

    //获取关注的用户列表
    private void initData() {

        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // A uid of 0 comes from missing arguments or a missing "uid" key, and falls back to
            // the signed-in user's id.
            if (uid != 0) {
                jsonObject.put("uid", uid);
            } else {
                jsonObject.put("uid", AppUtils.getBodyBean().getId());
            }
            jsonObject.put("size", 12);
            // page starts at 0; refresh sets it back to 0 and load-more increments it first.
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://hshs.example/hshs/follow/getFollowListByUid")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        AttentionUser attentionUser = gson.fromJson(response.body(), AttentionUser.class);
                        // Only a result id of 1000 changes the list; any other id leaves the rows
                        // untouched.
                        if (attentionUser.getResult().getId() == 1000) {
                            // On refresh the list is cleared, so page 0 replaces everything; on
                            // load-more the new page's rows go after the rows already there.
                            if (flag == 1) {
                                rows.clear();
                            }
                            rows.addAll(attentionUser.getBody().getRows());
                            // rows is the same list the adapter was built with, and it is passed
                            // to addData again after the change.
                            attentionAdapter.addData(rows);
                            //重新绑定数据

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (flag == 1) {
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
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

    private void initView(View inflate) {

        UserRecyclerView = inflate.findViewById(R.id.UserRecyclerView);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);

        // rows is created before the adapter so that the adapter and the response callback work on
        // one list.
        rows = new ArrayList<>();
        attentionAdapter = new AttentionAdapter(getActivity(), rows);
        Bundle b = getArguments();
        if (b != null) {
            // getBoolean defaults to true and getInt defaults to 0 when a key is missing, and
            // initData takes 0 to mean the user's own id.
            isClick = b.getBoolean("isclick", true);
            uid = b.getInt("uid");
        }
        attentionAdapter.setIsClick(isClick);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        UserRecyclerView.setLayoutManager(manager);
        UserRecyclerView.setAdapter(attentionAdapter);

    }
}

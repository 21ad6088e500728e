/*
 * Lists the users followed by the user whose id is given through setId, twelve per page, with
 * pull-to-refresh and pull-up load-more. setId has to run before onCreateView, because
 * onCreateView sends the first request with whatever id is stored. initRefresh sets flag and page
 * before each initData call. The callbacks append rows to the list shared with the adapter,
 * clearing it first on a refresh, and step page back after a failed load-more. onFinish ends the
 * gesture and resets flag, and onDestroy cancels any pending request by tag.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import proj.zs.com.hshs.adapter.OtherAttentionAdapter;
import proj.zs.com.hshs.bean.AttentionUser;
import proj.zs.com.hshs.utils.AppUtils;

public class GuanZhuUserOtherFragment extends Fragment {

    private RecyclerView UserRecyclerView;
    private SHSwipeRefreshLayout mRefreshlayout;

    private List<AttentionUser.BodyBean.RowsBean> rows;
    private OtherAttentionAdapter attentionAdapter;
    private int page = 0;
    /**
     * 0 means idle or first load, 1 means refresh, 2 means load-more; onFinish sets it back to 0.
     */
    private int flag = 0;

    /**
     * Sent as uid in every request; if setId is never called it stays 0 and 0 is sent unchanged.
     */
    private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_guan_zhu_user, container, false);
        initView(inflate);
        Log.d("GuanZhuUserOtherFragmen", "id:" + id);
        initRefresh();
        initData();
        return inflate;
    }

    /**
     * Only the next request picks up a new id; setId does not reload a list that is already shown.
     */
    public void setId(int id) {
        this.id = id;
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
                // page advances before sending; the callbacks step it back if this load fails.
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
            // No fallback here: the uid sent is always the value from setId.
            jsonObject.put("uid", id);
            jsonObject.put("size", 12);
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
                        Log.d("GuanZhuUserOtherFragmen", "获取的数据他人的 " + response.body());
                        Gson gson = new Gson();
                        AttentionUser attentionUser = null;
                        // If the body is malformed, attentionUser stays null and the request
                        // counts as failed.
                        try {
                            attentionUser = gson.fromJson(response.body(), AttentionUser.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Each level is null-checked, so a missing result object counts as a
                        // failure instead of throwing.
                        if (attentionUser != null && attentionUser.getResult() != null && attentionUser.getResult().getId() == 1000) {
                            if (flag == 1) {
                                rows.clear();
                            }
                            rows.addAll(attentionUser.getBody().getRows());
                            attentionAdapter.addData(rows);
                        } else if (flag == 2) {
                            page--;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors get the same rollback; a refresh needs none because it
                        // always sends page 0.
                        if (flag == 2) {
                            page--;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops responses from reaching this fragment's views after it is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {

        UserRecyclerView = inflate.findViewById(R.id.UserRecyclerView);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);

        // rows is created before the adapter so that the adapter and the response callback share
        // one list.
        rows = new ArrayList<>();
        attentionAdapter = new OtherAttentionAdapter(getActivity(), rows);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        UserRecyclerView.setLayoutManager(manager);
        UserRecyclerView.setAdapter(attentionAdapter);

    }
}

/*
 * Shows a short vertical list from the coverbeixuan endpoint. One request asks for page 0 with
 * size 3, status 2 and type 2, and its body replaces the adapter's contents. Load-more is
 * disabled, so the only gesture is pull-to-refresh, which repeats the same request. The first
 * request is sent before the refresh listener is attached. Requests are tagged with the fragment
 * and cancelled in onDestroy.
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
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.XiShanOneAdapter;
import proj.zs.com.hshs.bean.Cover;
import proj.zs.com.hshs.contase.Urls;
import proj.zs.com.hshs.utils.AppUtils;

public class Appreciate_FMBXFragment extends Fragment {

    private RecyclerView Appreciata_Recycler;
    private ArrayList<Cover.BodyBean> list;
    private SHSwipeRefreshLayout mRefreshlayout;
    private XiShanOneAdapter adapter;
    /**
     * Stays 0 until the first pull-to-refresh and is 1 from then on, since nothing resets it.
     */
    private int loadFlag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appreciate__fmbx, container, false);
        initView(view);
        // Load-more is turned off here and never turned back on, which is why onLoading below does
        // nothing.
        mRefreshlayout.setLoadmoreEnable(false);
        initData();
        initRefresh();
        return view;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFlag = 1;
                initData();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }

    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject object = new JSONObject();
        try {
            object.put("page", 0);
            object.put("size", 3);
            object.put("status", 2);
            object.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Urls.coverbeixuan).tag(this)
                .headers(Urls.TOKEN_KEY, token)
                .headers(Urls.CONTENT_TYPE, Urls.JSON)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Cover cover = null;
                        try {
                            cover = gson.fromJson(response.body(), Cover.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // cover stays null when parsing fails, so the null check skips the update;
                        // only a result id of 1000 passes the body to refresh.
                        if (cover != null && cover.getResult().getId() == 1000) {
                            adapter.refresh(cover.getBody());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The initial request leaves loadFlag at 0 and shows nothing here; after
                        // any refresh, this finishes the indicator and shows the toast whether or
                        // not the list changed.
                        if (loadFlag == 1) {
                            mRefreshlayout.finishRefresh();
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment in initData.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View view) {
        Appreciata_Recycler = view.findViewById(R.id.Appreciata_Recycler);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        Appreciata_Recycler.setLayoutManager(manager);

        // list is handed to the adapter but never filled here; the data arrive through
        // adapter.refresh instead.
        list = new ArrayList<>();
        mRefreshlayout = view.findViewById(R.id.mRefreshlayout);
        adapter = new XiShanOneAdapter(getContext(), list);
        Appreciata_Recycler.setAdapter(adapter);
    }

}

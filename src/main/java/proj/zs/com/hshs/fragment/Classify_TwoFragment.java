/*
 * Shows a vertical list of items that is loaded from the server page by page, with pull-to-refresh
 * and pull-up load-more. onCreateView builds the list and its listener in initView, then calls
 * intiData for the first page. Both listener callbacks set loadFlag and page before they call
 * intiData. The response callback reads loadFlag to decide whether the adapter replaces or appends
 * rows, and which gesture to finish. Every request is tagged with the fragment, so onDestroy can
 * cancel any that are still pending.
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
import proj.zs.com.hshs.adapter.ClassifyTwoAdapter;
import proj.zs.com.hshs.bean.ClassifyUploadtime;
import proj.zs.com.hshs.utils.AppUtils;

public class Classify_TwoFragment extends Fragment {
    private RecyclerView mRecycler;
    private SHSwipeRefreshLayout mRefreshlayout;
    /**
     * Zero-based page index sent with each request; refresh sets it back to 0 and load-more
     * increments it before sending.
     */
    private int page = 0;
    /**
     * Records which action started the current request: 0 for the first load, 1 for refresh, 2 for
     * load-more. Nothing resets it, but the listeners set it before every request after the first.
     */
    private int loadFlag = 0;
    private ClassifyTwoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_classify__one, container, false);
        // initView must run before intiData, because the response callbacks use adapter and
        // mRefreshlayout.
        initView(inflate);
        intiData();
        return inflate;
    }

    private void intiData() {
        // Falls back to an empty string when no token is stored, and that value is still sent as
        // the Authorization header.
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Each request asks for 4 items; status and type are fixed values sent unchanged every
            // time.
            jsonObject.put("size", 4);
            jsonObject.put("status", 2);
            jsonObject.put("type", 1);
            Log.e("Classify_TwoFragment",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag lets onDestroy cancel this request; upJson posts the JSON object built above as
        // the request body.
        OkGo.<String>post("http://hshs.example/hshs/content/getMyBookListGroupByUploadetime")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("Classify_TwoFragment", response.body());
                        Gson gson = new Gson();
                        ClassifyUploadtime classifyUploadtime = null;
                        // If the body is malformed, classifyUploadtime stays null, the check below
                        // fails and the list is left as it was.
                        try {
                            classifyUploadtime = gson.fromJson(response.body(), ClassifyUploadtime.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only a parsed response whose result id is 1000 changes the list; any
                        // other id is dropped without a message.
                        if (classifyUploadtime != null && classifyUploadtime.getResult().getId() == 1000) {

                            List<ClassifyUploadtime.BodyBean> body = classifyUploadtime.getBody();
                            // Refresh and the first load (flag 0) both replace the adapter
                            // contents; load-more appends to them.
                            if (loadFlag == 1) {
                                adapter.refresh(body);
                            } else if (loadFlag == 2) {
                               adapter.loadmore(body);
                              Log.d("Classify_TwoFragment", response.body());
                              Log.d("Classify_TwoFragment", "body.size():" + body.size());
                            } else {
                                adapter.refresh(body);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadFlag == 1) {
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                        } else if (loadFlag == 2) {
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
        // Cancelling by tag stops pending callbacks from reaching this fragment's views after it
        // is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        mRecycler = inflate.findViewById(R.id.mRecycler);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        // The adapter starts with an empty list; rows arrive later through refresh or loadmore.
        final ArrayList<ClassifyUploadtime.BodyBean> list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
        adapter = new ClassifyTwoAdapter(getContext(), list);
        mRecycler.setAdapter(adapter);
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled while a refresh runs, so the two gestures never share page
                // and loadFlag at the same time.
                mRefreshlayout.setLoadmoreEnable(false);
                loadFlag = 1;
                page = 0;
                intiData();
            }

            @Override
            public void onLoading() {
                mRefreshlayout.setRefreshEnable(false);
                loadFlag = 2;
                // page advances before the request is sent: after page 0 has loaded, a pull-up
                // asks for page 1.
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


}

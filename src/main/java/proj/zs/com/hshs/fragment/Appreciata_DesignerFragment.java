/*
 * Lists content items in a vertical RecyclerView, fetched page by page from the designsaid
 * endpoint with a JSON body asking for 12 items of type 5 and status 2. onCreateView finds the
 * views, wires pull-to-refresh and load-more, and sends the first request. The flag field records
 * which gesture started the current request, so the shared callback knows whether to clear the
 * list and which indicator to finish. page is the page number sent to the server, starting at 0.
 * Requests are tagged with the fragment and cancelled in onDestroy.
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
import proj.zs.com.hshs.adapter.DesignRecycler;
import proj.zs.com.hshs.bean.Designe;
import proj.zs.com.hshs.contase.Urls;
import proj.zs.com.hshs.utils.AppUtils;

public class Appreciata_DesignerFragment extends Fragment {

    private RecyclerView Design_Recycler;
    private SHSwipeRefreshLayout mRefreshlayout;
    private TextView text;
    private RelativeLayout loadMall_relative;
    private DesignRecycler adapter;
    private List<Designe.BodyBean.RowsBean> rows;
    /**
     * 0 for the initial load, 1 for pull-to-refresh and 2 for load-more; only the gestures change
     * it, so it keeps its last value between requests.
     */
    private int flag = 0;
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appreciata__designer, container, false);
        initView(view);
        initRefresh();
        initData();
        return view;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh is pending and switched back on in
                // onFinish, so a load-more cannot change flag and page under the refresh request.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                // page advances before the request is sent: after two load-more pulls from the
                // start, page is 2 and the body asks for page 2 with size 12.
                page++;
                initData();
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });

    }

    /**
     * 推荐大图
     */
    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("size", 12);
            object.put("type", 5);
            object.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(Urls.designsaid).tag(this)
                .headers(Urls.TOKEN_KEY, token)
                .headers(Urls.CONTENT_TYPE, Urls.JSON)
                .upJson(object.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.d("Appreciata_DesignerFrag", body);
                        Gson gson = new Gson();

                        try {
                            Designe designe = gson.fromJson(body, Designe.class);
                            // Only a result id of 1000 changes the list. A refresh clears rows
                            // first, so the new page 0 replaces the old items instead of being
                            // appended after them.
                            if (designe.getResult().getId() == 1000) {
                                if (flag == 1) {
                                    rows.clear();
                                }
                                rows.addAll(designe.getBody().getRows());
                                // rows is the same list handed to the adapter in initView, and
                                // addData receives the whole accumulated list, not just the new
                                // page.
                                adapter.addData(rows);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Also reached when the result or body is missing and the getter chain
                            // throws NullPointerException; the list is then left as it was.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish once the request has ended, so the indicator is
                        // finished and the other gesture is re-enabled even if onSuccess changed
                        // nothing. With flag 0 from the first load, nothing happens here.
                        if (flag == 1) {
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                        }else if(flag == 2){
                            mRefreshlayout.setRefreshEnable(true);
                            mRefreshlayout.finishLoadmore();
                            Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that initData tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View view) {
        Design_Recycler = view.findViewById(R.id.Design_Recycler);
        mRefreshlayout = view.findViewById(R.id.mRefreshlayout);
        text = view.findViewById(R.id.text);
        loadMall_relative = view.findViewById(R.id.loadMall_relative);
        // The list is created before the adapter and shared with it; onSuccess adds into this same
        // instance.
        rows = new ArrayList<>();
        adapter = new DesignRecycler(getContext(), rows);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        Design_Recycler.setLayoutManager(manager);
        Design_Recycler.setAdapter(adapter);
    }
}

/*
 * Shows product search results in a three-column grid and pages through a JSON POST endpoint
 * twelve rows at a time. Three triggers feed the same request method: an edit to the search box
 * starts a new search, pull-to-refresh reloads page 0, and pull-up loads the next page. The fields
 * page, name and flag describe the next request. Each request copies flag and name when it is
 * sent, so its response can decide whether to replace or append rows and can drop results for a
 * search term that has since changed. Pending requests are tagged with the fragment and cancelled
 * in onDestroy.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import proj.zs.com.hshs.adapter.RecyZhuisuAdapter;
import proj.zs.com.hshs.bean.ZhuiSuBean;
import proj.zs.com.hshs.utils.AppUtils;

public class Product_zhuisuFragment extends Fragment {


    private SHSwipeRefreshLayout mRefreshlayout;
    private RecyclerView LoadMoreRecyclerView;

    /**
     * Backing list handed to the adapter. Responses clear it when flag is 0 or 1 and append to it
     * when flag is 2.
     */
    private List<ZhuiSuBean.BodyBean.RowsBean> rows;
    private RecyZhuisuAdapter adapter;
    private EditText edSearch;
    /**
     * Zero-based page index sent to the server. Refresh and search reset it to 0, and load-more
     * adds one.
     */
    private int page = 0;
    /**
     * Current search text. It stays null until the first edit, and org.json's put removes a key
     * whose value is null, so the first load sends no name at all.
     */
    private String name;
    /**
     * Request kind: 0 for the first load or a new search, 1 for pull-to-refresh, 2 for load-more.
     */
    private int flag = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_product_zhuisu, container, false);
        // initView must run first, because initRefresh and initData use the views and the rows
        // list it creates.
        initView(inflate);
        initRefresh();
        initData();
        return inflate;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays disabled until onFinish of this refresh re-enables it, so a
                // refresh and a load-more never run together.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {
                // Mirror of onRefresh: refresh stays off until this page finishes. The first
                // load-more moves page from 0 to 1.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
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

    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        // Copies are taken now because search edits and gestures can change the fields before the
        // asynchronous response arrives.
        final int requestFlag = flag;
        final String requestName = name;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size",12);
            jsonObject.put("name",name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://app.example/hshs/product/searchList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        ZhuiSuBean zhuiSuBean = null;
                        try {
                            zhuiSuBean = gson.fromJson(response.body(), ZhuiSuBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (zhuiSuBean != null && zhuiSuBean.getResult() != null){
                            // Only result id 1000 is accepted. The name check drops a reply for an
                            // older search, such as one for "ab" that arrives after the box
                            // already reads "abc".
                            if (zhuiSuBean.getResult().getId() == 1000 && TextUtils.equals(requestName, name)){
                                Log.d("Product_zhuisuFragment",response.body());
                                List<ZhuiSuBean.BodyBean.RowsBean> row = zhuiSuBean.getBody().getRows();
                                // Flags 0 and 1 replace the shown rows; flag 2 adds the new page
                                // after them.
                                if (requestFlag == 1||requestFlag == 0) {
                                    rows.clear();
                                }
                                rows.addAll(row);
                                adapter.addData(rows);
                            }
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (requestFlag == 1){
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                        }else if (requestFlag == 2){
                            mRefreshlayout.finishLoadmore();
                            mRefreshlayout.setRefreshEnable(true);
                            Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        LoadMoreRecyclerView = inflate.findViewById(R.id.LoadMoreRecyclerView);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        edSearch = inflate.findViewById(R.id.edSearch);
        rows = new ArrayList<>();
        adapter = new RecyZhuisuAdapter(getActivity(), rows);
        // Three columns per row, so a full page of 12 fills four rows.
        GridLayoutManager GridManager = new GridLayoutManager(getContext(),3);
        LoadMoreRecyclerView.setLayoutManager(GridManager);
        LoadMoreRecyclerView.setAdapter(adapter);
        //搜索
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke starts a new page-0 search. Replies for earlier text are dropped
                // by the name check in onSuccess.
                name = s.toString();
                flag = 0;
                page = 0;
                initData();
            }
        });
    }
}

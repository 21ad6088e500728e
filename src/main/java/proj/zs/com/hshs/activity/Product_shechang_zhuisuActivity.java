/*
 * Shows a searchable, paged grid of products fetched from the product search endpoint, with
 * pull-to-refresh and load-more. onCreate finds the views and builds the list and adapter, then
 * attaches the listeners and sends the first request. Each trigger (refresh gesture, load-more
 * gesture, or a text edit) first sets the shared page and flag fields and then calls initData.
 * initData copies flag and name when it sends the request, so the callback works with the values
 * that were current at that moment. A response is dropped if the search text has changed since its
 * request was sent.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import proj.zs.com.hshs.adapter.RecyZhuisuAdapter;
import proj.zs.com.hshs.bean.ZhuiSuBean;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 功能：选品闭环 摄常溯源
 */

public class Product_shechang_zhuisuActivity extends AppCompatActivity  {

    private SHSwipeRefreshLayout mRefreshlayout;
    private RecyclerView LoadMoreRecyclerView;
    /**
     * Backing list shared with the adapter; the same instance is handed to RecyZhuisuAdapter and
     * is changed in place by every successful response.
     */
    private List<ZhuiSuBean.BodyBean.RowsBean> rows;
    private RecyZhuisuAdapter adapter;
    private EditText edSearch;
    /**
     * Zero-based page index sent with each request; reset to 0 on refresh and on every edit,
     * raised by one on load-more.
     */
    private int page = 0;
    /**
     * Request mode: 0 is the first load or a search, 1 is pull-to-refresh, 2 is load-more; it
     * decides whether rows are replaced or appended and which spinner is closed.
     */
    private int flag = 0;
    /**
     * Current search text; null until the first edit, which means no name key is sent.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_shechang_zhuisu);
        // initView must run first, because the listeners and initData use the views, the list and
        // the adapter it creates.
        initView();
        initListener();
        initData();
    }

    // 刷新和加载
    private void initListener() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }

            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh is in flight, so the two gestures
                // cannot overwrite page and flag in the middle of a request; onFinish switches it
                // back on.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page=0;
                initData();
            }

            @Override
            public void onLoading() {
                // Refresh is switched off for the same reason while a page is loading, and
                // onFinish restores it.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                // For example, after page 0 is shown this asks for page 1, and its twelve rows are
                // appended.
                page++;
                initData();
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke sends a new request from page 0 with flag 0, which replaces the
                // list without touching any spinner.
                name=s.toString();
                flag=0;
                page=0;
                initData();
            }
        });
    }

    // 网络请求
    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        // Snapshots, because a later gesture or keystroke can overwrite the flag and name fields
        // before this request's callback runs.
        final int requestFlag = flag;
        final String requestName = name;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Fixed page size of 12, which fills four rows of the three-column grid.
            jsonObject.put("size",12);
            // A null name removes the key from the JSON object, so the server receives no name
            // filter.
            jsonObject.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://books.example/hshs/product/searchList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();
                        ZhuiSuBean zhuiSuBean = gson.fromJson(response.body(), ZhuiSuBean.class);
                        // A body without a result object is ignored, and the list is left as it
                        // was.
                        if (zhuiSuBean.getResult() != null) {
                            // Only id 1000 counts as success; the name check drops stale answers,
                            // for example the reply for "a" arriving after the user has typed
                            // "ab".
                            if (zhuiSuBean.getResult().getId() == 1000 && TextUtils.equals(requestName, name)) {
                                Log.d("Product_zhuisuFragment", response.body());
                                List<ZhuiSuBean.BodyBean.RowsBean> row = zhuiSuBean.getBody().getRows();
                                // Modes 0 and 1 clear the list before adding; mode 2 keeps the
                                // earlier pages and appends.
                                if (requestFlag == 1||requestFlag==0) {
                                    rows.clear();
                                }

                                rows.addAll(row);
                                // The whole accumulated list is passed, not just the new page.
                                adapter.addData(rows);

                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so the spinner always
                        // closes and the disabled gesture is always re-enabled; mode 0 touches
                        // neither.
                        if (requestFlag == 1) { //刷新

                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(Product_shechang_zhuisuActivity.this, "刷新完成", Toast.LENGTH_SHORT).show();

                        } else if (requestFlag == 2) { //加载时

                            mRefreshlayout.finishLoadmore();
                            mRefreshlayout.setRefreshEnable(true);
                            Toast.makeText(Product_shechang_zhuisuActivity.this, "加载完成", Toast.LENGTH_SHORT).show();

                        }
                    }

                });

    }

    // 控件查找、RecyclerView
    private void initView() {

        //RecyclerView控件查找
        LoadMoreRecyclerView = findViewById(R.id.LoadMoreRecyclerView);
        mRefreshlayout = findViewById(R.id.mRefreshlayout);
        edSearch = findViewById(R.id.edSearch);

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置模式
        rows = new ArrayList<>();
        adapter = new RecyZhuisuAdapter(this, rows);
        // Three columns per row.
        LoadMoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        LoadMoreRecyclerView.setAdapter(adapter);

    }
}

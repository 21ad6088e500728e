/*
 * Shows paged search results in a two-column grid. onCreate reads the query, category and type
 * from the launching Intent, wires the pull-to-refresh and load-more gestures, then fetches page
 * 0. Every fetch goes through initData, which posts the shared page, type, name and category
 * fields as JSON and appends the returned rows to the list the adapter was built on. The flag
 * field marks whether the current request came from the first load (0), a refresh (1) or a
 * load-more (2). The network callbacks read flag to decide whether to clear the list and which
 * swipe gesture to re-enable. initView must run before initRefresh and initData, because both use
 * the refresh layout, list and adapter it creates.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import proj.zs.com.hshs.adapter.SearchFmbxResultAdapter;
import proj.zs.com.hshs.bean.SearchResultBean;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 搜索结果页面
 */

public class SearchResult_FMBX_Activity extends AppCompatActivity {
    /**
     * Intent extra keys read in initView: a caller launching this screen puts the query, category
     * id, type and display names under these keys.
     */
    public static final String KEY_CATEGORY_NAME = "key_category_name";
    public static final String KEY_PARENT_NAME = "key_parent_name";
    public static final String KEY_TYPE = "key_type";
    private static final String TAG = SearchResult_FMBX_Activity.class.getSimpleName();
    public static final String KEY_PARAMS_TYPE = "key--params-type";
    //分类id关键字
    public static final String KEY_CATEGORY = "key_categoryId";
    //搜索内容关键字
    public static final String KEY_NAME = "key_name";

    private TextView TV_Close;
    private TextView parentTextView, typeTextView;
    private LinearLayout Liner;
    private RecyclerView Recy_SousuoResult;
    private TextView TV_Adjust, seachNameText;

    private SearchFmbxResultAdapter adapter;

    /**
     * Accumulates rows across pages so that load-more appends to what is already shown, while a
     * refresh clears it first; the adapter is given this same list object.
     */
    private List<SearchResultBean.BodyBean.RowsBean> rows;
    private SHSwipeRefreshLayout mRefreshlayout;
    /**
     * Zero-based page index sent with each request: it is reset to 0 on refresh and incremented on
     * each load-more, so after two load-mores the request asks for page 2.
     */
    private int page = 0;
    private String seachName, parentName, type, categoryName;
    /**
     * Holds -1 when the Intent carries no category id, which makes initData leave categoryId out
     * of the request.
     */
    private int catgeoryId;
    private boolean isTitle;
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_);
        initView();//获取到页面的数据信息
        initRefresh();//实现上拉刷新下拉加载功能
        initData();//请求数据
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshlayout.finishRefresh();
                //刷新开放上拉加载功能
                mRefreshlayout.setLoadmoreEnable(true);
                // A refresh restarts from page 0, and flag 1 makes onSuccess drop the old rows
                // before adding the new ones.
                flag = 1;
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {
                // Pull-to-refresh stays disabled while a page loads and is re-enabled in onFinish
                // once flag is 2.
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

    /**
     * Builds the request from the fields as they are now and posts it; the response is handled
     * later in the callback, which reads flag and rows at that time.
     */
    private void initData() {
        // The saved token goes in the Authorization header, and an empty string is sent if none is
        // stored.
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Page size is fixed at 12, so each load-more asks for the next block of 12 rows.
            jsonObject.put("size", 12);
            jsonObject.put("type", type);
            jsonObject.put("status", 2);
            jsonObject.put("name", seachName);
            // With no category (-1) the key is left out instead of sending -1; otherwise the id is
            // sent as a string.
            if (catgeoryId != -1) {
                jsonObject.put("categoryId", String.valueOf(catgeoryId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagging the request with this activity lets it be cancelled by that tag.
        OkGo.<String>post("http://app-server.example/api/content/search")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("SearchResult", "有没有数据 " + response.body().toString());
                        Gson gson = new Gson();
                        searchResultBean = gson.fromJson(response.body(), SearchResultBean.class);
                        // Rows are added only when the result id equals 1000; any other id leaves
                        // the list unchanged, though onFinish still ends the swipe indicator.
                        if (searchResultBean.getResult().getId() == 1000) {
                            List<SearchResultBean.BodyBean.RowsBean> bodys = searchResultBean.getBody().getRows();
                            // On refresh the old rows are dropped so that only page 0 is shown,
                            // while the first load and load-more just append.
                            if (flag == 1) {
                                rows.clear();
                            }
                            rows.addAll(bodys);
                            adapter.addData(rows);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (flag == 1) {
                            //刷新结束，重新开启上拉加载功能
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(SearchResult_FMBX_Activity.this, "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                        } else if (flag == 2) {
                            //加载结束，重新开启下拉刷新功能
                            mRefreshlayout.setRefreshEnable(true);
                            mRefreshlayout.finishLoadmore();
                            Toast.makeText(SearchResult_FMBX_Activity.this, "加载完成", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    //获取到页面的数据信息
    private void initView() {
        //关闭按钮
        TV_Close = findViewById(R.id.TV_Close);
        //搜索内容显示
        seachNameText = findViewById(R.id.sName);
        //调整按钮
        TV_Adjust = findViewById(R.id.TV_Adjust);
        //父分类名称与分类名称
        parentTextView = findViewById(R.id.parentName);
        typeTextView = findViewById(R.id.typeName);
        Liner = findViewById(R.id.Liner);
        Recy_SousuoResult = findViewById(R.id.Recy_SousuoResult);
        mRefreshlayout = findViewById(R.id.mRefreshlayout);

        //初始化集合
        rows = new ArrayList<>();
        //初始化适配器
        adapter = new SearchFmbxResultAdapter(this, rows);
        Recy_SousuoResult.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            seachName = intent.getStringExtra(KEY_NAME);
            // The query is shown inside quotation marks; if the extra is absent, the text null
            // appears between them.
            seachNameText.setText("“" + seachName + "”");//显示搜索内容
            // Defaults to -1 when the extra is absent, which initData treats as no category.
            catgeoryId = intent.getIntExtra(KEY_CATEGORY, -1);
            type = intent.getStringExtra(KEY_TYPE);
            parentName = intent.getStringExtra(KEY_PARENT_NAME);
            categoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
            parentTextView.setText(parentName);
            typeTextView.setText(categoryName);
            isTitle = intent.getBooleanExtra(KEY_PARAMS_TYPE, false);
            Log.e(TAG, "seachName===>" + seachName +
                    "\ncatID===>" + catgeoryId +
                    "\ntype===>" + type);
        }
        //创建两列的网格布局管理器
        Recy_SousuoResult.setLayoutManager(new GridLayoutManager(this, 2));
        //调整按钮点击事件
        TV_Adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchResult_FMBX_Activity.this, SearchActity.class);
                //销毁当前页面
                finish();
            }
        });
        //关闭页面按钮的点击事件
        TV_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity held in SearchActity.instance as well as this one.
                SearchActity.instance.finish();
                finish();
            }
        });
    }
}

/*
 * Shows a paged, two-column grid of content search results for the query, type and category passed
 * in the intent, with pull-to-refresh and load-more. initView reads the extras and builds the list
 * and adapter, and initRefresh wires the gestures, which set the shared page and flag fields
 * before calling initData. initData posts the query and merges the returned rows based on flag.
 * The close button also finishes the search page through its static instance.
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
import proj.zs.com.hshs.adapter.SearchResultAdapter;
import proj.zs.com.hshs.bean.SearchResultBean;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 设计者说-搜索 界面的展示
 */

public class SearchResult_Activity extends AppCompatActivity {

    public static final String KEY_TYPE = "key_type";//类别Id
    public static final String KEY_NAME = "key_name";//搜索的内容
    /**
     * Integer extra for the category; when it is absent the default of -1 leaves categoryId out of
     * the request.
     */
    public static final String KEY_CATEGORY = "key_categoryId";
    public static final String KEY_CATEGORY_NAME = "key_category_name";
    public static final String KEY_PARENT_NAME = "key_parent_name";
    public static final String KEY_PARAMS_TYPE = "key--params-type";
    private TextView TV_Close;
    private TextView TV_Adjust;
    private TextView seachNameText;
    private boolean isTitle;
    private LinearLayout Liner;
    /**
     * Zero-based page index; reset to 0 on refresh and raised by one on load-more.
     */
    private int page=0;
    /**
     * Request mode: 0 is the first load, 1 is refresh, 2 is load-more; the callback reads the
     * field when it runs, not the value it had when the request was sent.
     */
    private int flag=0;
    private String type;
    private String seachName;
    private int catgeoryId;
    private SearchResultAdapter adapter;
    private RecyclerView Recy_SousuoResult;
    private List<SearchResultBean.BodyBean.RowsBean> rows;
    private SHSwipeRefreshLayout mRefreshlayout;
    private static final String TAG= SearchResult_Activity.class.getSimpleName();
    private String parentName;
    private String categoryName;
    private TextView parentTextView;
    private TextView typeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_);
        initView();
        initRefresh();
        initData();
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }
            //上拉加载时
            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }

            //下拉刷新再次联网获取数据
            @Override
            public void onRefresh() {
                // The refresh spinner is closed right away, before the request is sent; onFinish
                // calls finishRefresh again once the request completes.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.setLoadmoreEnable(true);
                flag=1;
                page=0;
                initData();
            }

            @Override
            public void onLoading() {
                // Refresh stays disabled until onFinish for a load-more request turns it back on.
                mRefreshlayout.setRefreshEnable(false);
                flag=2;
                // For example, after page 0 this requests page 1 with twelve more rows.
                page++;
                initData();
            }
        });

    }
    /**
     * 联网请求
     */
    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", 12);
            // A null type or name removes that key from the JSON object, so the filter is not
            // sent.
            jsonObject.put("type", type);
            // Status is always sent as 2.
            jsonObject.put("status", 2);
            jsonObject.put("name", seachName);
            // The category is sent as a string, for example 7 becomes "7"; the -1 default sends
            // none.
            if (catgeoryId!=-1){
                jsonObject.put("categoryId", String.valueOf(catgeoryId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://books.example/hshs/content/search")
                .tag(this)
                .headers("Authorization",token)
                .headers("Content-Type","application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    // Each request creates a new callback, so this field only holds that request's
                    // parsed response.
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("SearchResult", "有没有数据 "+response.body().toString());
                        Gson gson = new Gson();
                        searchResultBean = gson.fromJson(response.body(), SearchResultBean.class);
                        // Only result id 1000 updates the list.
                        if (searchResultBean.getResult().getId() == 1000) {
                            List<SearchResultBean.BodyBean.RowsBean> bodys = searchResultBean.getBody().getRows();
                            // Only refresh clears the list; the first load and load-more both
                            // append, and on the first load the list is empty, so appending has
                            // the same effect as replacing.
                            if (flag==1){
                                rows.clear();
                            }
                            rows.addAll(bodys);
                            // The whole accumulated list is passed, not only the new rows.
                            adapter.addData(rows);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // onFinish runs after success or failure; the first load (flag 0) touches
                        // no spinner.
                        if (flag==1){
                            // 刷新
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(SearchResult_Activity.this, "刷新完成", Toast.LENGTH_SHORT).show();
                            mRefreshlayout.finishRefresh();
                        }else if (flag==2){
                            // 加载
                            mRefreshlayout.setRefreshEnable(true);
                            mRefreshlayout.finishLoadmore();
                            Toast.makeText(SearchResult_Activity.this, "加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initView(){
        TV_Close = findViewById(R.id.TV_Close);
        seachNameText = findViewById(R.id.sName);
        TV_Adjust = findViewById(R.id.TV_Adjust);
        parentTextView = findViewById(R.id.parentName);
        typeTextView = findViewById(R.id.typeName);
        Liner = findViewById(R.id.Liner);
        Recy_SousuoResult = findViewById(R.id.Recy_SousuoResult);

        mRefreshlayout = findViewById(R.id.mRefreshlayout);

        // The same list instance is handed to the adapter and is changed in place by the callback.
        rows = new ArrayList<>();
        adapter=new SearchResultAdapter(this,rows);
        Recy_SousuoResult.setAdapter(adapter);
        //接收上个页面的过来的数据
        Intent intent = getIntent();
        if (intent != null){
            //搜索的名字
            seachName = intent.getStringExtra(KEY_NAME);
            seachNameText.setText("“"+seachName+"”");
            //搜索的分类
            catgeoryId = intent.getIntExtra(KEY_CATEGORY,-1);
            //类别Id
            type = intent.getStringExtra(KEY_TYPE);

            parentName = intent.getStringExtra(KEY_PARENT_NAME);
            categoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
            parentTextView.setText(parentName);
            typeTextView.setText(categoryName);

            isTitle = intent.getBooleanExtra(KEY_PARAMS_TYPE,false);
            Log.e(TAG, "seachName===>"+seachName+"\ncatID===>"+catgeoryId+"\ntype===>"+type);
        }
        //设置布局管理器
        Recy_SousuoResult.setLayoutManager(new GridLayoutManager(this,2));

        TV_Adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调整按钮 关闭当前页面
                Intent intent1 = new Intent(SearchResult_Activity.this,SearchActity.class);
                // Adjust only closes this screen.
                finish();
            }
        });

        TV_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            //关闭按钮的功能
            public void onClick(View view) {
                // The search page is closed first and then this screen, so both leave together;
                // this requires SearchActity to have been created, because instance is only set in
                // its onCreate.
                SearchActity.instance.finish();
                finish();
            }
        });




    }


}

/*
 * Shows a paged search of content rows in a three-column grid. The filters come from the launching
 * Intent: type, upload time, category id and title. initData posts page, a size of 12, type and
 * status 2, plus the optional filters. On result id 1000 it adds the returned rows. flag records
 * which gesture started the request: 0 for the first load, 1 for pull-to-refresh, 2 for load-more.
 * That flag decides whether rows are replaced or appended, and which refresh state is reset when
 * the request ends.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.RefrenceRecyAdapter;
import proj.zs.com.hshs.bean.Refrencebook;
import proj.zs.com.hshs.utils.AppUtils;

public class Classify_refrencebookActivity extends AppCompatActivity {

    /**
     * Static, so the value is shared by every instance and overwritten by each onCreate from the
     * Intent.
     */
    public static int type;
    private String uploadTime;
    private int categoryId;
    private RecyclerView Refrence_recyclerview;
    private Refrencebook refrencebook;
    private List<Refrencebook.BodyBean.RowsBean> rowsList;
    private RefrenceRecyAdapter adapter;
    /**
     * 0 = first load, 1 = refresh, 2 = load more; set by the refresh listener before each initData
     * call.
     */
    private int flag = 0;
    private SHSwipeRefreshLayout mRefreshlayout;
    private ImageView imageView_back;
    private TextView titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_refrencebook);
        initView();
        initData();

    }

    private void initData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // page is zero-based; the first request after onCreate asks for page 0.
            jsonObject.put("page", page);
            jsonObject.put("size", 12);
            jsonObject.put("type", type);
            jsonObject.put("status", 2);
            // A missing "id" extra reads as 0, and then no category filter is sent.
            if (categoryId != 0) {
                jsonObject.put("categoryId", categoryId);
            }
            if (uploadTime != null) {
                // Sent under the key "uploadeTime" as it stands, only when the Intent carried
                // uploadTime.
                jsonObject.put("uploadeTime", uploadTime);
            }
        } catch (JSONException e) {
            // If a put fails, the request still goes out with whatever fields were added before
            // it.
            e.printStackTrace();
        }

        PostRequest<String> stringPostRequest = OkGo.<String>post("http://api.example/hshs/content/searchList")
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                refrencebook = gson.fromJson(response.body(), Refrencebook.class);

                if (refrencebook.getResult().getId() == 1000) {
                    List<Refrencebook.BodyBean.RowsBean> row = refrencebook.getBody().getRows();

                    // First load and refresh replace the rows; load more appends. Example: page 0
                    // returns 12 rows, giving 12; page 1 returns 12 more, giving 24.
                    if (flag == 1 || flag == 0) {
                        rowsList.clear();
                    }
                    rowsList.addAll(row);
                    // Passes the whole accumulated list, not only the rows from this page.
                    adapter.addData(rowsList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The first load (flag 0) ends with no toast and no refresh-state change.
                if (flag == 1) {
                    mRefreshlayout.finishRefresh();
                    // Re-enables load more, which onRefresh turned off while the refresh was
                    // running.
                    mRefreshlayout.setLoadmoreEnable(true);
                    Toast.makeText(Classify_refrencebookActivity.this, "刷新完成", Toast.LENGTH_SHORT).show();
                } else if (flag == 2) {
                    mRefreshlayout.finishLoadmore();
                    mRefreshlayout.setRefreshEnable(true);

                    Toast.makeText(Classify_refrencebookActivity.this, "加载完成", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initView() {
        titleName = findViewById(R.id.titleName);
        mRefreshlayout = findViewById(R.id.mRefreshlayout);
        rowsList = new ArrayList<>();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; TestAdapter passes 1.
        type = intent.getIntExtra("type", 0);
        uploadTime = intent.getStringExtra("uploadTime");
        categoryId = intent.getIntExtra("id", 0);
        titleName.setText(intent.getStringExtra("titleName"));

        Log.d("Classify_refrencebookAc", "跳转过来的id   " + categoryId);
        imageView_back = findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Refrence_recyclerview = findViewById(R.id.Refrence_recyclerview);

        Refrence_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RefrenceRecyAdapter(this, rowsList);
        Refrence_recyclerview.setAdapter(adapter);    //刷新

        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

                // Turning load more off keeps a load from starting mid-refresh and overwriting
                // flag and page.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                // Refresh restarts from the first page, and the result replaces the list.
                page = 0;
                initData();
            }

            @Override
            public void onLoading() {

                flag = 2;
                // page is advanced before the request and nothing rolls it back, so a failed load
                // still moves the next request one page on.
                page += 1;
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

    private int page = 0;

}

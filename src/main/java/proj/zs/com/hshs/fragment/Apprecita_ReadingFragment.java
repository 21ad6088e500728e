/*
 * Shows a vertical list of Read rows fetched page by page, eight per page, from the searchList
 * endpoint, with pull-to-refresh and load-more. onCreateView binds the views, then initList builds
 * the adapter over the shared rows list and installs the listener, then initData loads page 0.
 * Each gesture sets page and flag and turns off the opposite gesture, and onFinish turns it back
 * on and closes the matching spinner once the request ends. Rows are cleared only after a refresh
 * response has parsed successfully.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.request.PostRequest;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Readingrecycler;
import proj.zs.com.hshs.bean.Read;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 鉴读
 */
public class Apprecita_ReadingFragment extends Fragment{


    private RecyclerView Recycler_Reading;
    private Readingrecycler adapter;


    private SHSwipeRefreshLayout mRefreshlayout;
    private TextView text;
    private RelativeLayout loadMall_relative;



    /**
     * Zero-based page index: a refresh resets it to 0 and each load-more adds one before the
     * request is sent.
     */
    private int page = 0;
    /**
     * 0 for the first load, 1 for refresh, 2 for load-more. onSuccess reads it to decide whether
     * to clear rows, and onFinish reads it to decide which spinner to close.
     */
    private int flag = 0;
    /**
     * This list is shared with Readingrecycler, which receives it in initList.
     */
    private List<Read.BodyBean.RowsBean> rows;
    private Read read;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_apprecita__reading, container, false);





        // initView must come before initList, because initList uses rows and Recycler_Reading.
        initView(inflate);



        initList();

        initData();

        return inflate;
    }

    private void initList() {

        adapter = new Readingrecycler(rows, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Recycler_Reading.setLayoutManager(linearLayoutManager);
        Recycler_Reading.setAdapter(adapter);


        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

                // Load-more stays disabled while a refresh is running, so a second gesture cannot
                // change page and flag mid-request. onFinish turns it back on.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                initData();

            }

            @Override
            public void onLoading() {

                // While loading more, refresh is blocked in the same way, and onFinish re-enables
                // it for flag 2.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                page = page + 1;
                initData();

            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
                // 下拉刷新过程中的百分比（0~1f）以及状态变化
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
                // 上拉加载过程中的百分比（0~1f） 以及状态变化
            }
        });


    }

    /**
     * Builds the request body from the current page, size 8 and fixed status and type values, then
     * posts it with the stored token as the Authorization header.
     */
    private void initData() {

        String token = AppUtils.get().getString("Token","");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", 8);
            jsonObject.put("status", 2);
            jsonObject.put("type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The fragment tag lets onDestroy cancel this request.
        PostRequest<String> post = OkGo.<String>post("http://api.example/hshs/content/searchList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString());


        post.execute(new StringCallback() {


            @Override
            public void onSuccess(Response<String> response) {



                Gson mGson = new Gson();
                Read read = null;
                try {
                    read = mGson.fromJson(response.body(), Read.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


                // A null parse result or any result id other than 1000 leaves the list unchanged.
                // Closing the spinner is still left to onFinish.
                if (read != null && read.getResult().getId() == 1000){

                    // Clearing only here, after a good refresh response, means the old rows stay
                    // on screen if the refresh fails.
                    if (flag == 1){
                        rows.clear();
                    }

                    rows.addAll(read.getBody().getRows());

                    adapter.addData(rows);



                }
            }

            // Runs once the request completes, whether it succeeded or not, so the spinner is
            // closed and the disabled gesture is restored after errors as well. For the initial
            // load (flag 0) there is nothing to finish.
            @Override
            public void onFinish() {
                super.onFinish();

                if (flag==1){

                    mRefreshlayout.finishRefresh();
                    mRefreshlayout.setLoadmoreEnable(true);

                    Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();

                }else if (flag==2){

                    mRefreshlayout.finishLoadmore();
                    mRefreshlayout.setRefreshEnable(true);


                }else if (flag==0){

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {
        Recycler_Reading = inflate.findViewById(R.id.Recycler_Reading);


        // rows has to exist before initList passes it to the adapter.
        rows = new ArrayList<>();
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        text = inflate.findViewById(R.id.text);
        loadMall_relative = inflate.findViewById(R.id.loadMall_relative);
    }

    /**
     * Returns the index of the last adapter item, which is -1 when the list is empty.
     */
    private int moveToPosition() {
        return adapter.getItemCount()-1;
    }

}

/*
 * Shows a vertical list of Beautifulbook rows that it fetches page by page from the searchList
 * endpoint, with pull-to-refresh and pull-up load-more. onCreateView binds the views and builds
 * the adapter over a shared rows list, installs the refresh listener, then fetches page 0. The
 * page and flag fields are shared state: the listener sets them before each intiData call, and the
 * response callback reads flag to pick the toast and the finish call. Every request is tagged with
 * the fragment, so onDestroy can cancel any request still in flight.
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
import proj.zs.com.hshs.adapter.BeautifulRecycler;
import proj.zs.com.hshs.bean.Beautifulbook;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 置美
 */
public class Apprecita_Beautiful_bookFragment extends Fragment {


    private RecyclerView Recy_beautifulbook;
    private SHSwipeRefreshLayout mRefreshlayout;
    private TextView text;
    private RelativeLayout loadMall_relative;
    private BeautifulRecycler adapter;
    /**
     * Zero-based page index sent to the server. Refresh resets it to 0 and each load-more adds
     * one, so after two load-mores the request asks for page 2.
     */
    private int page=0;
    /**
     * Records which gesture started the current request: 0 for the first load, 1 for refresh, 2
     * for load-more. The callback branches on this value.
     */
    private int flag=0;
    /**
     * The same list instance is handed to the adapter in initView, so rows added here are the rows
     * the adapter holds.
     */
    private List<Beautifulbook.BodyBean.RowsBean> rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View inflate = inflater.inflate(R.layout.fragment_apprecita__beautiful_book, container, false);

        // initView has to run first, because it creates rows and the adapter that the listener and
        // the callback depend on.
        initView(inflate);

        initRefresh();

        intiData();


        return inflate;
    }

    private void initRefresh() {


        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

                // 加载完成

                mRefreshlayout.finishRefresh();

                // Refresh empties the list and restarts at page 0, so the next response starts the
                // list over instead of adding to it.
                flag = 1;
                page = 0;
                rows.clear();
                intiData();

            }

            @Override
            public void onLoading() {

                flag = 2;
                // The page is incremented before the request, so the page that gets sent is the
                // one after the last page loaded.
                page = page + 1;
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

    /**
     * Posts a JSON body with the current page, a fixed size of 12 and fixed type and status
     * values, and sends the stored token as the Authorization header.
     */
    private void intiData() {

        // When no token is stored this is an empty string, and the request is still sent.
        String token = AppUtils.get().getString("Token","");

        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("page", page);
            jsonObject.put("size", 12);
            jsonObject.put("type", 4);
            jsonObject.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // tag(this) is what lets cancelTag in onDestroy find and cancel this request.
        PostRequest<String> post = OkGo.<String>post("http://api.example/hshs/content/searchList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString());


        post.execute(new StringCallback() {




            @Override
            public void onSuccess(Response<String> response) {




                Gson gson = new Gson();

                Beautifulbook beautifulbook = null;
                // If parsing fails, the error is logged and beautifulbook stays null, which sends
                // control to the else branch below.
                try {
                    beautifulbook = gson.fromJson(response.body(), Beautifulbook.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Rows are added only when the response parses and its result id is 1000. In every
                // other case only a pending load-more is finished, so its footer does not keep
                // spinning.
                if (beautifulbook != null && beautifulbook.getResult().getId() == 1000){

                    rows.addAll(beautifulbook.getBody().getRows());


                    adapter.addData(rows);



                    if (flag==1){
                        Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();

                        mRefreshlayout.finishRefresh();
                    }else if (flag==2){
                        mRefreshlayout.finishLoadmore();
                        Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();
                    }
                }else if (flag==2){
                    mRefreshlayout.finishLoadmore();
                }

            }

            // On an error only the load-more footer is closed, because onRefresh already called
            // finishRefresh before the request was sent.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (flag==2){
                    mRefreshlayout.finishLoadmore();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's pending requests so their callbacks do not run against a
        // destroyed view.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView(View inflate) {

        Recy_beautifulbook = inflate.findViewById(R.id.Recy_beautifulbook);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);
        text = inflate.findViewById(R.id.text);
        loadMall_relative = inflate.findViewById(R.id.loadMall_relative);

        // Created here and passed to BeautifulRecycler, so the fragment and the adapter share one
        // list.
        rows = new ArrayList<>();

        adapter = new BeautifulRecycler(getActivity(),rows);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Recy_beautifulbook.setLayoutManager(linearLayoutManager);
        Recy_beautifulbook.setAdapter(adapter);

    }


}

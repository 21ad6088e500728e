/*
 * Shows a list of ClassifySubject.BodyBean groups loaded from the getMyBookListGroupByCategary
 * endpoint. Pull-to-refresh is the only gesture, because load-more is turned off and onLoading is
 * empty. Every successful response replaces the adapter's content through refresh(body) instead of
 * adding to it. A refresh sets loadFlag, which lets onFinish close the spinner and show a toast.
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
import proj.zs.com.hshs.adapter.ClassifyOneAdapter;
import proj.zs.com.hshs.bean.ClassifySubject;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 套系分类
 */
public class Classify_OneFragment extends Fragment {


    private RecyclerView mRecycler;
    private SHSwipeRefreshLayout mRefreshlayout;
    /**
     * An empty starting list given to the adapter. Later data reaches the adapter through
     * refresh(body), not through this list.
     */
    private ArrayList<ClassifySubject.BodyBean> list;
    private ClassifyOneAdapter adapter;
    /**
     * Holds the body of the most recent successful response.
     */
    private List<ClassifySubject.BodyBean> body;
    /**
     * Refresh resets this to 0 and nothing in this class increments it, so every request asks for
     * page 0.
     */
    private int page = 0;
    /**
     * 0 until the first refresh, then 1 from that point on, because nothing sets it back.
     */
    private int loadFlag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_classify__one, container, false);

        initView(inflate);

        // Load-more is switched off because the listener's onLoading has no body.
        mRefreshlayout.setLoadmoreEnable(false);

        intiData();

        return inflate;

    }

    /**
     * Posts page, a size of 4 and fixed status and type values as JSON, with the stored token as
     * the Authorization header.
     */
    private void intiData() {




        String token = AppUtils.get().getString("Token","");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("size", 4);
            jsonObject.put("status", 2);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        PostRequest<String> post = OkGo.<String>post("http://api.example/hshs/content/getMyBookListGroupByCategary")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString());




        post.execute(new StringCallback() {

            private ClassifySubject classifySubject;

            @Override
            public void onSuccess(Response<String> response) {

                // Writes the raw response body to the debug log under the class name.
                Log.d("Classify_OneFragment",response.body());

                Gson gson = new Gson();

                classifySubject = gson.fromJson(response.body(), ClassifySubject.class);

                // The adapter is refreshed only when the result id is 1000. Any other response
                // leaves the current list as it is.
                if (classifySubject.getResult().getId() == 1000){

                    body = classifySubject.getBody();

                    adapter.refresh(body);



                }
            }

            // Runs after success or error, so a refresh spinner closes either way. On the first
            // load loadFlag is 0, so no toast appears.
            @Override
            public void onFinish() {
                super.onFinish();

                if (loadFlag==1){

                    mRefreshlayout.finishRefresh();
                    Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();


                }

            }
        });


    }

    /**
     * Binds the list and the refresh layout, attaches the adapter and installs the refresh
     * listener. It must run before intiData, whose callback uses the adapter.
     */
    private void initView(View inflate) {

        mRecycler = inflate.findViewById(R.id.mRecycler);
        mRefreshlayout = inflate.findViewById(R.id.mRefreshlayout);


        list = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new ClassifyOneAdapter(getContext(),list);
        mRecycler.setAdapter(adapter);

        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {

                // Setting loadFlag to 1 before the request lets onFinish know that a refresh
                // spinner needs closing.
                loadFlag = 1;
                page = 0;
                intiData();


            }

            @Override
            public void onLoading() {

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

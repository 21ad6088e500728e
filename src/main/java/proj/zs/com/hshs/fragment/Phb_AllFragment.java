/*
 * Shows a three-column ranking grid filled from a JSON POST to the RankingList endpoint, filtered
 * by the categoryId passed in the arguments and by a type value picked from a popup. The fragment
 * registers itself with MainActivity as IMainPhs whenever it is visible, so paiState can open that
 * popup. Pull-to-refresh, load-more and popup clicks all set the shared flag and page index and
 * then call loadData. The request callback reads flag to decide whether rows replace or extend the
 * adapter and which refresh state to close.
 */
package proj.zs.com.hshs.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import proj.zs.com.hshs.activity.IMainPhs;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.adapter.PhbRecyAdapter;
import proj.zs.com.hshs.bean.PhbImageBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.DensityUtil;

public class Phb_AllFragment extends Fragment implements IMainPhs,View.OnClickListener {


    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    //pop
    private PopupWindow ppw;
    /**
     * Host cast in onAttach; used as the popup's context and as the target of setiMainPhs.
     */
    private MainActivity activity;
    private TextView mText_quanbu;
    private TextView mText_benzhou;
    private TextView mText_month;
    private TextView mText_year;
    //上一个被点击一个
    private View lastPopView;
    /**
     * Backing list created before the adapter, which receives it in its constructor.
     */
    private List<PhbImageBean.BodyBean.RowsBean> listData;
    private PhbRecyAdapter adapter;
    //此类别的标识
    private int id;
    private final String TAG = Phb_AllFragment.class.getSimpleName();

    private int page = 0;
    /**
     * Rows requested per page; nine rows fill three rows of the three-column grid.
     */
    private int size = 9;
    /**
     * Filter sent as "type"; onClick sets it to 1–4, and it starts at 1 to match the initially
     * highlighted mText_quanbu.
     */
    private int type = 1;
    /**
     * Page index sent as "page": reset to 0 on refresh or filter change and incremented per
     * load-more, so two load-mores request page 2.
     */
    private int pageSize = 0;


    /**
     * Argument key for the category id; a missing key yields -1, and missing arguments leave id at
     * 0.
     */
    public static final String KEY_ID = "Phb_AllFragment_id";
    private SHSwipeRefreshLayout mRefreshlayout;
    private View popView;
    private RecyclerView  phbRecyclerView;
    /**
     * Request mode: 0 for the first load or a filter switch, 1 for pull-to-refresh, 2 for
     * load-more.
     */
    private int flag = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity) context;
        // Covers a fragment that is already visible when attached; later visibility changes go
        // through setUserVisibleHint.
        if (this.getUserVisibleHint()) { //判断当前fragment是否显示
            activity.setiMainPhs(this);
        }

    }

    //activity为空时由onAttach向Activity注册接口
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onAttach, while activity is still null, so registration then
        // waits for onAttach.
        if (activity != null && isVisibleToUser) {
            activity.setiMainPhs(this);   //向Activity注册接口回调
        }
    }


    private void initPopWindowdata() {
        popView = LayoutInflater.from(activity).inflate(R.layout.itemdata_popup, null, false);
        mText_quanbu = popView.findViewById(R.id.mText_quanbu);
        // Starts with the first option marked as the last selection, so the first click clears its
        // highlight.
        lastPopView = mText_quanbu;
        mText_quanbu.setBackgroundColor(Color.parseColor("#ff1259fe"));
        mText_benzhou = popView.findViewById(R.id.mText_benzhou);
        mText_month = popView.findViewById(R.id.mText_month);
        mText_year = popView.findViewById(R.id.mText_year);
        mText_quanbu.setOnClickListener(this);
        mText_benzhou.setOnClickListener(this);
        mText_month.setOnClickListener(this);
        mText_year.setOnClickListener(this);


        // Width is 177dp converted to pixels; the final true makes the popup focusable so it takes
        // touch input.
        ppw = new PopupWindow(popView, DensityUtil.dip2px(activity, 177f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup close when the user touches outside it.
        ppw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppw.setTouchable(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_phb__all,container,false);
        phbRecyclerView = view.findViewById(R.id.phb_recy);
        mRefreshlayout = view.findViewById(R.id.mRefreshlayout);

        listData = new ArrayList<>();
        //获取类标识的id
        Bundle arguments = getArguments();
        if(arguments!=null) {
            id = arguments.getInt(Phb_AllFragment.KEY_ID, -1);
        }

        RecyclerView.LayoutManager manager = new GridLayoutManager(activity,3);
        phbRecyclerView.setLayoutManager(manager);

        adapter = new PhbRecyAdapter(listData);
        phbRecyclerView.setAdapter(adapter);

        // The popup must exist before paiState or onClick can use ppw.
        initPopWindowdata();
        initRefresh();
        loadData();
        return view;
    }

    private void initRefresh() {
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is blocked while refreshing; onFinish re-enables it, so the two modes
                // never overlap.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                pageSize = 0;
                loadData();
            }

            @Override
            public void onLoading() {
                // Refresh is blocked while loading more; onFinish re-enables it.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                pageSize++;
                loadData();
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }

    private void loadData() {
        // A missing token gives an empty string, which is still sent as the Authorization header.
        String token = AppUtils.get().getString("Token","");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",pageSize);
            jsonObject.put("size",size);
            jsonObject.put("type",type);
            jsonObject.put("categoryId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tagging with this lets onDestroy cancel the request if it is still in flight.
        OkGo.<String>post("http://api.example/hshs/score/RankingList")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        PhbImageBean phbImageBean = null;
                        try {
                            // A malformed body leaves phbImageBean null, so the list is left
                            // unchanged.
                            phbImageBean = gson.fromJson(response.body(), PhbImageBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only result id 1000 counts as success; any other code leaves the adapter
                        // untouched.
                        if (phbImageBean != null && phbImageBean.getResult().getId() == 1000) {
                            Log.d("Product_zhuisuFragment",response.body());
                            List<PhbImageBean.BodyBean.RowsBean> row = phbImageBean.getBody().getRows();
                            if (flag == 1) {
                                // A pull-to-refresh replaces the rows with page 0.
                                adapter.refresh(row);
                            } else if(flag == 2) {
                                // A load-more appends the next page after the rows already shown.
                                adapter.loadmore(row);
                            }else{
                                // The first load and a filter switch also replace the rows.
                                adapter.refresh(row);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (flag == 1) {
                            mRefreshlayout.finishRefresh();
                            mRefreshlayout.setLoadmoreEnable(true);
                            Toast.makeText(getContext(),"刷新完成",Toast.LENGTH_SHORT).show();
                        } else if (flag == 2) {
                            mRefreshlayout.finishLoadmore();
                            mRefreshlayout.setRefreshEnable(true);
                            Toast.makeText(getContext(),"加载完成",Toast.LENGTH_SHORT).show();
                        } else {
                            // The first load and a filter switch have no refresh animation to
                            // finish; this only re-enables pull-to-refresh.
                            mRefreshlayout.setRefreshEnable(true);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void paiState() {
        // IMainPhs callback: shows the filter popup centered over the activity's whole window.
        ppw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (lastPopView != null) {
            // Resource 0 clears the previous option's highlight color.
            lastPopView.setBackgroundResource(0);
        }
        switch (v.getId()){
            case R.id.mText_quanbu:type=1;
                break;
            case R.id.mText_benzhou:type=2;
                break;
            case R.id.mText_month:type=3;
                break;
            case R.id.mText_year:type=4;
                break;
        }
        //切换类型后从第一页重新加载
        flag = 0;
        pageSize = 0;
        // Uses flag 0, so the new filter's rows replace the old ones.
        loadData();
        v.setBackgroundColor(Color.parseColor("#ff1259fe"));
        // Remembered so the next click can clear this option's highlight.
        lastPopView = v;
        ppw.dismiss();
    }
}

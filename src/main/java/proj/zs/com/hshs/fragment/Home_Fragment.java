/*
 * Shows a two-column grid of content fetched one page at a time, and a toolbar whose buttons open
 * search, upload and a popup menu of further screens. initData finds the views, wires the adapter
 * to the shared rowsBeanList and makes the first request. Pull-to-refresh and load-more both set
 * page and flag and call mData. The OkGo callbacks then read flag to decide whether rows replace
 * or extend the list, and which spinner to close.
 */
package proj.zs.com.hshs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import proj.zs.com.hshs.activity.Chuku_Activity;
import proj.zs.com.hshs.activity.MessageActivityTwo;
import proj.zs.com.hshs.activity.Panku_Activity;
import proj.zs.com.hshs.activity.Product_Activity;
import proj.zs.com.hshs.activity.Ruku_Activity;
import proj.zs.com.hshs.activity.SearchActity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.activity.Upload_PortfoliosActivity;
import proj.zs.com.hshs.adapter.HomeRecyclerAdapter;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.base.BaseFragment;
import proj.zs.com.hshs.bean.ContentSearchBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.NetworkUtil;

public class Home_Fragment extends BaseFragment {

    private ImageView mFloatBtn;
    private RecyclerView mPullLoadMoreRecyclerView;
    private HomeRecyclerAdapter mRecyclerViewAdapter;
    private SHSwipeRefreshLayout mRefreshlayout;
    private List<ContentSearchBean.BodyBean.RowsBean> rowsBeanList;
    /**
     * Zero-based page index sent in each request. Refresh resets it to 0 and load-more increments
     * it; when a load-more fails it is decremented, so the next pull asks for the same page again
     * (page 2 loaded, pull sets 3, failure puts it back to 2).
     */
    private int page = 0;
    /**
     * Names the gesture behind the current request: 0 for the first load from initData, 1 for
     * refresh, 2 for load-more. Nothing here resets it, so it keeps the value of the latest
     * gesture.
     */
    private int flag = 0;
    private ImageView search, boo_mimage, popup_mbtn;
    /**
     * Pixel offsets for the popup menu, computed once in the constructor from 10 and 59 dp.
     */
    int dp10;

    public Home_Fragment() {
        // The fragment has no attached context while it is being constructed, so the screen
        // density is read through App's context instead.
        dp10 = dip2px(App.getInstance().context, 10);
        dp59 = dip2px(App.getInstance().context, 59);
    }


    int dp59;

    @Override
    protected int layoutId() {
        return R.layout.home_frgment;
    }

    @Override
    protected void initData() {
        rowsBeanList = new ArrayList<>();
        search = view.findViewById(R.id.Home_Search);
        boo_mimage = view.findViewById(R.id.Book_mImage);
        popup_mbtn = view.findViewById(R.id.Home_Message);
        mFloatBtn = view.findViewById(R.id.floating_btn_main);
        mPullLoadMoreRecyclerView = view.findViewById(R.id.pullLoadMoreRecyclerView);
        mRecyclerViewAdapter = new HomeRecyclerAdapter(getContext(), rowsBeanList);
        mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRefreshlayout = view.findViewById(R.id.mRefreshlayout);
        mRecyclerViewAdapter.setOnItemClickListener(new HomeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View itemView, int position) {

                Intent intent = new Intent(getActivity(), ShouYe_ParticularsActivity.class);
                // position indexes rowsBeanList, which is the list the adapter displays, so the
                // tapped row's id is passed as "detailId".
                intent.putExtra("detailId", rowsBeanList.get(position).getId());
                startActivity(intent);

            }

            @Override
            public void likeListener(int position) {
                Toast.makeText(getContext(), "图片的position:" + position, Toast.LENGTH_SHORT).show();
            }
        });

        // The grid layout manager and refresh listener are installed before the first request,
        // whose flag is still 0.
        initRefresh();
        //网络请求
        mData();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // Two columns, so each page of 12 rows fills six grid lines.
        GridLayoutManager GridManager = new GridLayoutManager(getContext(), 2);
        mPullLoadMoreRecyclerView.setLayoutManager(GridManager);
        mRefreshlayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled while a refresh runs, so the two gestures cannot overwrite
                // page and flag at the same time; onFinish or the offline branch turns it back on.
                mRefreshlayout.setLoadmoreEnable(false);
                flag = 1;
                page = 0;
                mData();
            }

            @Override
            public void onLoading() {
                // The mirror of onRefresh: refresh stays off until this load finishes, and page++
                // selects the next page before mData runs.
                mRefreshlayout.setRefreshEnable(false);
                flag = 2;
                page++;
                mData();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    private void mData() {
        // When offline no request is made, so onFinish never runs; each branch here does its
        // cleanup instead.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (flag == 1) {
                mRefreshlayout.finishRefresh();
                mRefreshlayout.setLoadmoreEnable(true);
                Toast.makeText(getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
            } else if (flag == 2) {
                mRefreshlayout.finishLoadmore();
                mRefreshlayout.setRefreshEnable(true);
                // Undoes the page++ from onLoading, because that page was never fetched.
                page--;
            } else {
                // The first load only shows a message when the list is still empty.
                if (rowsBeanList.size() == 0)
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The stored token goes out as the Authorization header; when none is stored, the
            // empty default is sent.
            String token = AppUtils.get().getString("Token", "");
            JSONObject jsonObject = new JSONObject();
            try {
                // Request body: the current page, 12 rows per page, type 1 and status 2.
                jsonObject.put("page", page);
                jsonObject.put("size", 12);
                jsonObject.put("type", 1);
                jsonObject.put("status", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.<String>post("http://app.example/api/content/searchList").tag(this)
                    .headers("Authorization", token)
                    .headers("Content-Type", "application/json")
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {

                        // A new callback is created for every mData call, so this starts null and
                        // stays null when Gson throws, which sends the response to the failure
                        // branch.
                        private ContentSearchBean contentSearchBean;

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            try {
                                contentSearchBean = gson.fromJson(response.body(), ContentSearchBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // Only a parsed result whose id equals 1000 counts as success;
                            // anything else shows the failure toast.
                            if (contentSearchBean != null && contentSearchBean.getResult() != null
                                    && contentSearchBean.getResult().getId() == 1000) {
                                List<ContentSearchBean.BodyBean.RowsBean> rowsBeans = contentSearchBean.getBody().getRows();
                                // An empty page leaves the list untouched and just shows a toast;
                                // page keeps the value it was set to.
                                if (rowsBeans == null || rowsBeans.isEmpty()) {
                                    Toast.makeText(getContext(), "已经加载到最底部了", Toast.LENGTH_SHORT).show();
                                } else {
                                    //相处位移
                                    int offsetPosition = moveToPosition();
                                    // A refresh replaces the list; the first load and load-more
                                    // append to it.
                                    if (flag == 1) {
                                        rowsBeanList.clear();
                                    }
                                    rowsBeanList.addAll(rowsBeans);


                                    //设置数据
                                    mRecyclerViewAdapter.addData(rowsBeanList);
                                    if (flag != 1) {
                                        // offsetPosition was taken before appending, so if the
                                        // adapter showed 12 items it is 11, and scrolling to 12
                                        // brings the first newly loaded row into view.
                                        mPullLoadMoreRecyclerView.scrollToPosition(offsetPosition + 1);
                                    }
                                }
                            } else {
                                // A rejected load-more gives its page number back, as in the
                                // offline branch.
                                if (flag == 2) {
                                    page--;
                                }
                                Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        //请求失败调用
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Transport errors also undo the page++ of a load-more, so the same
                            // page is retried.
                            if (flag == 2) {
                                page--;
                            }
                        }

                        //成功失败都调用
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after onSuccess or onError. It stops the active spinner and
                            // re-enables the gesture that was switched off when the request
                            // started.
                            if (flag == 1) {
                                mRefreshlayout.finishRefresh();
                                mRefreshlayout.setLoadmoreEnable(true);
                                Toast.makeText(getContext(), "刷新完成", Toast.LENGTH_SHORT).show();
                            } else if (flag == 2) {
                                mRefreshlayout.finishLoadmore();
                                mRefreshlayout.setRefreshEnable(true);

                            } else {
                                if (rowsBeanList.size() == 0)
                                    Toast.makeText(getContext(), "加载完成", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment in mData, so no callback touches the
        // views after the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void initListener() {
        // Uses the views found in initData, so it must run after initData.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, SearchActity.class);
                startActivity(intent);
            }
        });
        mFloatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, Upload_PortfoliosActivity.class);
                startActivity(intent);

            }
        });
        popup_mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on every tap; the view passed here is not used for
                // placement.
                initPopWindow(popup_mbtn);
            }
        });

    }

    private void initPopWindow(View view) {
        //根据xml布局设置视图
        View mContentview = LayoutInflater.from(App.getInstance().context).inflate(R.layout.item_popup, null, false);
        LinearLayout xiaoxi = mContentview.findViewById(R.id.popu_message);
        LinearLayout chanpin = mContentview.findViewById(R.id.popu_chanpinzhuisu);
        LinearLayout ruku = mContentview.findViewById(R.id.popu_ruku);
        LinearLayout chuku = mContentview.findViewById(R.id.popu_chuku);
        LinearLayout pankuc = mContentview.findViewById(R.id.popu_panku);
        //设置pop
        PopupWindow popupWindow = new PopupWindow(mContentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set together with the focusable flag given to the constructor.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);

        // Anchored to the window's top-right corner, dp10 pixels in from the right and dp59 pixels
        // down (at density 1.5 that is 15 and 89 pixels).
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, dp10, dp59);

        // Each popup row only starts its own activity; the popup itself stays as it is.
        xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, MessageActivityTwo.class);
                startActivity(intent);

            }
        });
        chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, Product_Activity.class);
                startActivity(intent);
            }
        });
        ruku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, Ruku_Activity.class);
                startActivity(intent);
            }
        });
        chuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, Chuku_Activity.class);
                startActivity(intent);
            }
        });
        pankuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance().context, Panku_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 59 dp at density 1.5 gives 88.5
     * + 0.5 = 89.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px with the same rounding: 30 px at density 2.0 gives 15.5, which
     * truncates to 15.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Called before new rows are added, so the result is the index of the last old item, or -1
     * when the adapter is empty.
     */
    private int moveToPosition() {
        //最后一个元素的位置
        return (mRecyclerViewAdapter.getItemCount() - 1);
    }
}

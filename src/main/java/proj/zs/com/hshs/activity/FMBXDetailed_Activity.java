/*
 * Shows the detail page for one topic, identified by the "detailId" intent extra, and lets the
 * user like it, follow its designer, mark it as checked and post comments. onCreate builds the
 * views, then fires the detail request and the first comment-page request, and each returns on its
 * own. The detail response fills a header view that scrolls above the comment list and wires the
 * three toggle icons. Those icons share state through followDesigner, likeStatus and checStatus:
 * click handlers read the field at click time and only a successful toggle request rewrites it.
 * Every request posts JSON with the stored "Token" as the Authorization header, and a reply counts
 * as success only when its result id is 1000.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.CommentListAdapter;
import proj.zs.com.hshs.adapter.ImageViewpageAdapter;
import proj.zs.com.hshs.bean.Attention;
import proj.zs.com.hshs.bean.CancleAttention;
import proj.zs.com.hshs.bean.HomeDetailBean;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.model.bean.ModelBean;
import proj.zs.com.hshs.utils.AppUtils;

public class FMBXDetailed_Activity extends AppCompatActivity {

    private static final String TAG = "FMBXDetailed_Activity";
    private TextView Tv_text;
    private View headView;
    private TextView arts_compail_name;
    private TextView pinglun_geshu;
    private EditText ed_writecomment;
    private ImageView imageView3;
    /**
     * Pages for the image ViewPager, one inflated view per content image in server order; its size
     * is also the denominator of the "n/total" counter.
     */
    private List<View> viewList;
    private ViewPager mViewPager;
    private ImageViewpageAdapter viewpageAdapter;
    private TextView FText_title;
    private String token;
    private ImageView arts_attention;
    private TextView dianzan_size;
    private TextView pinglun_tiaoshu;
    private ImageView Image_dinazan;
    private ImageView Image_pinglun;
    private ImageView Imge_like;
    private ImageView Imge_checked;
    /**
     * 0 means the designer is not followed and 1 means followed; set from the detail response and
     * flipped only by a successful follow or unfollow request.
     */
    private int followDesigner;
    /**
     * 0 means not liked and 1 means liked; the like icon's click handler picks dianzan or
     * Cancledianzan from this value.
     */
    private int likeStatus;
    private String editorId;
    /**
     * 0 means unchecked and any other value is shown as checked; check() sets it to 1 and
     * CancleCheck() resets it to 0 on success.
     */
    private int checStatus;
    private TextView tv_publish;
    private RelativeLayout xqy_Imageback;
    private RelativeLayout mLinear;
    /**
     * Topic id sent as "topicId" or "id" in every request; it is read in initView and stays 0 when
     * the extra is missing.
     */
    private int detailId;
    private GetCommentBean getCommentBean;
    private SHListView mListView;
    /**
     * The same list object is held by the adapter, so it is appended to or cleared here and then
     * handed back to the adapter through setData.
     */
    private List<GetCommentBean.BodyBean.RowsBean> commentList;
    private SHSwipeRefreshLayout mRefreshLayout;
    private CommentListAdapter commentAdapter;
    private TextView mText_count;
    /**
     * Zero-based number of the next comment page to request; it advances only after a page arrives
     * with a body, so a failed load retries the same page.
     */
    private int commentPage = 0;
    /**
     * User id the next posted comment replies to, where 0 means a plain comment; a tap on a
     * comment sets it and publishing resets it.
     */
    private int toUid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmbxdetailed_);
        // initView must run first, because it reads detailId and creates commentList and its
        // adapter, which both requests below depend on.
        initView();// 首先初始化控件-绑定id
        initData();// 获取网络数据设置给对应控件
        getComment();// 获取更多评论

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity so that their callbacks do not touch
        // destroyed views; of the requests here, only the detail request in initData sets that
        // tag.
        OkGo.getInstance().cancelTag(this);
    }

    private void initView() {
        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the comments and takes list position 0.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_fmbxdetailed_head, null);
        mListView = findViewById(R.id.id_comment_list_view);
        mListView.addHeaderView(headView);
        viewList = new ArrayList<>();// 照片集合
        mRefreshLayout = findViewById(R.id.id_refresh_layout);
        // Pull-to-refresh is off; only the load-more pull at the bottom is active, and it calls
        // getComment for the next page.
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setLoadmoreEnable(true);
        imageView3 = findViewById(R.id.imageView3);
        xqy_Imageback = findViewById(R.id.xqy_Imageback);
        ed_writecomment = findViewById(R.id.ed_writecomment);
        tv_publish = findViewById(R.id.tv_publish);
        mLinear = findViewById(R.id.mLinear);
        FText_title = headView.findViewById(R.id.FText_title);
        mText_count = headView.findViewById(R.id.mText_count);
        Tv_text = headView.findViewById(R.id.Tv_text);
        Image_dinazan = headView.findViewById(R.id.Image_dinazan);
        dianzan_size = headView.findViewById(R.id.dianzan_size);
        Image_pinglun = headView.findViewById(R.id.Image_pinglun);
        pinglun_geshu = headView.findViewById(R.id.pinglun_geshu);
        arts_compail_name = headView.findViewById(R.id.arts_compail_name);
        arts_attention = headView.findViewById(R.id.arts_attention);
        Imge_like = headView.findViewById(R.id.Imge_like);
        Imge_checked = headView.findViewById(R.id.Imge_checked);
        pinglun_tiaoshu = headView.findViewById(R.id.pinglun_tiaoshu);
        mViewPager = headView.findViewById(R.id.mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Updated on every scroll frame rather than on page selection; for example, the
                // first of three images shows "1/3".
                mText_count.setText(mViewPager.getCurrentItem() + 1 + "/" + viewList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commentList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentAdapter = new CommentListAdapter(commentList, this);
        mListView.setAdapter(commentAdapter);

        tv_publish.setOnClickListener(new View.OnClickListener() {    //发布评论
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and only shows a toast. Otherwise
                // sendPinlun builds its JSON before returning, so clearing the field and zeroing
                // toUid straight after does not change the request that was sent.
                String content = ed_writecomment.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(FMBXDetailed_Activity.this, "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    sendPinlun(content);
                    ed_writecomment.setText("");
                    toUid = 0;
                }
            }
        });
        /**
         * 返回上一页
         */
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoading() {
                getComment();
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list positions are shifted by one; tapping position
                // 3 replies to commentList index 2.
                if (position > 0) {
                    GetCommentBean.BodyBean.RowsBean bean = commentList.get(position - 1);
                    // Prefills "@name:" with the cursor after it and records the author's id, so
                    // the next publish goes out as a reply; the prefix stays part of the posted
                    // text.
                    String replyPrefix = "@" + bean.getFromName() + ":";
                    ed_writecomment.setFocusable(true);//允许获取焦点
                    ed_writecomment.setText(replyPrefix);
                    ed_writecomment.setSelection(replyPrefix.length());// 把光标放在文字后面
                    ed_writecomment.requestFocus();
                    toUid = bean.getFromId();//回复对象的用户id
                }
            }
        });
        // detailId is read at the end of initView but before onCreate calls initData and
        // getComment, which both send it.
        detailId = getIntent().getIntExtra("detailId", 0);
        Log.d(TAG, "detailId:" + detailId);
    }

    /**
     * 取消点赞
     */
    private void Cancledianzan() {
        // This method reads the token from preferences into a local, while the other toggle
        // requests use the token field filled by initData and getComment.
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("fromId", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ShouYe_ParticularsActiv", "取消点赞 " + jsonObject.toString());
        PostRequest postRequest = OkGo.post("http://app.example/hshs/like/cancle")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            private ModelBean modelBean;

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.d("ShouYe_ParticularsActiv", "取消点赞  " + body);
                Gson gson = new Gson();
                try {
                    modelBean = gson.fromJson(body, ModelBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A reply that fails to parse leaves modelBean null, and that is treated as
                // failure.
                if (modelBean != null && modelBean.getResult().getId() == 1000) {
                    likeStatus = 0;
                    Toast.makeText(FMBXDetailed_Activity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                    // The displayed count is taken from the label text set by initData, so the
                    // label must hold an integer; for example, "12" becomes "11".
                    String size = dianzan_size.getText().toString();
                    dianzan_size.setText(String.valueOf(Integer.valueOf(size) - 1));
                    Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /** 点赞 */
    private void dianzan() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("fromId", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same request body as Cancledianzan, sent to the like endpoint with the shared token
        // field.
        PostRequest dianzan = OkGo.post("http://app.example/hshs/like/like")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        dianzan.upJson(jsonObject.toString()).execute(new StringCallback() {
            private ModelBean modelBean;

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.d("ShouYe_ParticularsActiv", body);
                Gson gson = new Gson();
                try {
                    modelBean = gson.fromJson(body, ModelBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // On success the icon and likeStatus change together, so the next click on the
                // icon cancels the like; the label goes, for example, from "7" to "8".
                if (modelBean != null && modelBean.getResult().getId() == 1000) {
                    likeStatus = 1;
                    Toast.makeText(FMBXDetailed_Activity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    Imge_like.setImageDrawable(getResources().getDrawable(R.drawable.xiangqingye_button_dianzan_selected));
                    String size = dianzan_size.getText().toString();// 当前显示的点赞数
                    dianzan_size.setText(String.valueOf(Integer.valueOf(size) + 1));//+1

                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 设计师备选
     */
    private void check() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            // This request identifies the user as "uid", where the like and comment requests use
            // "fromId".
            jsonObject.put("uid", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = OkGo.post("http://app.example/hshs/content/bxChecked")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            private ModelBean modelBean;

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.d("ShouYe_ParticularsActiv", body);
                Gson gson = new Gson();
                try {
                    modelBean = gson.fromJson(body, ModelBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Sets checStatus to 1 only on success, so the next click on the icon takes the
                // cancel branch in initData's handler.
                if (modelBean != null && modelBean.getResult().getId() == 1000) {
                    checStatus = 1;
                    Toast.makeText(FMBXDetailed_Activity.this, "备选成功", Toast.LENGTH_SHORT).show();
                    Imge_checked.setImageDrawable(getResources().getDrawable(R.drawable.fengmianbeixuan_button_yixuan_selected));
                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "备选失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消设计师备选
     */
    private void CancleCheck() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("uid", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = OkGo.post("http://app.example/hshs/content/cancleChecked")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            private ModelBean modelBean;

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.d("ShouYe_ParticularsActiv", body);
                Gson gson = new Gson();
                try {
                    modelBean = gson.fromJson(body, ModelBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Resets checStatus to 0 on success, so the next click on the icon goes back to
                // the role check and check().
                if (modelBean != null && modelBean.getResult().getId() == 1000) {
                    checStatus = 0;
                    Toast.makeText(FMBXDetailed_Activity.this, "取消备选成功", Toast.LENGTH_SHORT).show();
                    Imge_checked.setImageDrawable(getResources().getDrawable(R.drawable.fengmianbeixuan_button_beixuan_unselected));
                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "取消备选失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Unlike the other toggles, a network or HTTP error here also shows the failure toast
            // instead of doing nothing.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(FMBXDetailed_Activity.this, "取消备选失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 发评论 */
    private void sendPinlun(String content) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("fromId", AppUtils.getBodyBean().getId());//登陆用户id
            jsonObject.put("content", content);
            // toUid is read into the body here, when the request is built, so resetting it after
            // this call returns does not affect the request.
            jsonObject.put("toUid", toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("DetailActivity", jsonObject.toString());
        PostRequest postRequest = OkGo.post("http://app.example/hshs/comment/comment")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Parsed with org.json rather than Gson, so a missing "result" or "id" throws
                    // JSONException and ends in the same failure toast as a non-1000 id.
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject result = jsonObject.getJSONObject("result");
                    int id = result.getInt("id");
                    if (id == 1000) {
                        Toast.makeText(FMBXDetailed_Activity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // Both comment-count labels are set from pinglun_geshu's text plus one;
                        // "4" becomes "5" in both.
                        String count = pinglun_geshu.getText().toString();//字符串获取评论数
                        pinglun_tiaoshu.setText(String.valueOf(Integer.valueOf(count) + 1));
                        pinglun_geshu.setText(String.valueOf(Integer.valueOf(count) + 1));
                        // Reloads from page 0 into an emptied list, so the new comment shows up in
                        // the list fetched from the server and is not inserted locally.
                        commentPage = 0;
                        commentList.clear();
                        getComment();
                    } else {
                        Toast.makeText(FMBXDetailed_Activity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(FMBXDetailed_Activity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取更多评论
     */
    private void getComment() {
        // The token field is refreshed here; the toggle requests later reuse whatever value it
        // holds.
        token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);//详情id
            // Pages hold five comments; the first call sends page 0 and each successful load moves
            // commentPage on by one.
            jsonObject.put("page", commentPage);
            jsonObject.put("size", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ShouYe_ParticularsActiv", "新加载的数据   " + jsonObject.toString());
        PostRequest postRequest = OkGo.post("http://app.example/hshs/comment/commentList")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                String body = response.body();
                Log.d("ShouYe_ParticularsActiv", body);
                try {
                    getCommentBean = gson.fromJson(body, GetCommentBean.class);
                    // Rows are appended only when the result id is 1000 and a body is present;
                    // otherwise commentPage stays the same, so the next load-more asks for that
                    // page again.
                    if (getCommentBean.getResult().getId() == 1000) {
                        if (getCommentBean.getBody() != null) {
                            List<GetCommentBean.BodyBean.RowsBean> rowsBeanList = getCommentBean.getBody().getRows();
                            commentList.addAll(rowsBeanList);
                            commentAdapter.setData(commentList);
                            commentPage++;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the load-more indicator always
                // stops, even when no rows were added.
                mRefreshLayout.finishLoadmore();// 完成加载动作
            }
        });
    }

    /**
     * 详情页加载的数据
     */
    private void initData() {
        // Token and current user id are read again at request time; the user id is sent so the
        // reply can carry this user's like, follow and checked states.
        token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailId);//详情id
            jsonObject.put("uid", AppUtils.getBodyBean().getId());//当前登陆用户id
        } catch (Exception e) {
            e.printStackTrace();
        }


        PostRequest postRequest = OkGo.post("http://app.example/hshs/content/fuXingDetail")// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", token)// 设置请求headers
                .headers("Content-Type", "application/json");// 以json格式提交
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d(TAG, response.body());
                Gson gson = new Gson();
                final HomeDetailBean homeDetailBean = gson.fromJson(response.body(), HomeDetailBean.class);

                if (homeDetailBean.getResult().getId() == 1000) {
                    final HomeDetailBean.BodyBean bodyBean = homeDetailBean.getBody();// 封装的bean对象

                    // The designer name, title and category fill the header; the category label is
                    // left unchanged when the server sends no category.
                    arts_compail_name.setText(bodyBean.getTitle().getDesigner());// 设计师-名字-
                    FText_title.setText(bodyBean.getTitle().getName() + "");// 标题
                    if (bodyBean.getTitle().getCategory() != null) {
                        Tv_text.setText(bodyBean.getTitle().getCategory().getCategoryName() + "");// 分类
                    }
                    // These labels hold the raw counts as text; the like and comment handlers
                    // later parse them back to integers and add or subtract one.
                    dianzan_size.setText(bodyBean.getLikeCount() + "");// 赞
                    pinglun_geshu.setText(bodyBean.getCommentCount() + "");// 评论
                    pinglun_tiaoshu.setText(bodyBean.getCommentCount() + "");// 评论
                    // 判断设计师data中followDesigner的值
                    followDesigner = bodyBean.getFollowDesigner();

                    // Values other than 0 or 1 leave the default icon, and the click handler below
                    // then does nothing.
                    if (followDesigner == 0) {
                        arts_attention.setImageResource(R.drawable.xiangqingye_btn_guanzhu);// 关注

                    } else if (1 == followDesigner) {
                        arts_attention.setImageResource(R.drawable.xiangqingye_btn_yiguanzhu_selected);// 已经关注显示的图片
                    }
                    /**
                     * 对设计师进行关注
                     */
                    arts_attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // followDesigner is read at click time, and the follow requests
                            // rewrite it on success, so repeated clicks alternate between follow
                            // and unfollow. The icon and the drawable to show afterwards are
                            // passed in for the callback to apply.
                            if (1 == followDesigner) {//取消关注
                                initCancleGuanzhu(bodyBean.getTitle().getDesignerId(), arts_attention, R.drawable.xiangqingye_btn_guanzhu);
                            } else if (followDesigner == 0) {
                                initGuanzhu(bodyBean.getTitle().getDesignerId(), arts_attention, R.drawable.xiangqingye_btn_yiguanzhu_selected);
                            }
                        }
                    });

                    likeStatus = bodyBean.getLikeStatus();//判断又没有点赞的状态值
                    if (likeStatus == 0) {
                        Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
                    } else if (likeStatus == 1) {
                        Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_selected);
                    }
                    Imge_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler reads likeStatus at click time, and each successful like
                            // or unlike flips it, so repeated clicks alternate.
                            if (likeStatus == 0) {
                                dianzan();
                            } else if (1 == likeStatus) {
                                Cancledianzan();
                            }
                        }
                    });

                    /**
                     * 轮播展示照片
                     */
                    final Map<Integer, String> map = new HashMap<>();// 照片的集合
                    // With no content list, no pages are built and no adapter is set, so the pager
                    // stays empty.
                    List<HomeDetailBean.BodyBean.CotentBean> cotents = bodyBean.getCotent();
                    if (cotents != null) {
                        for (int i = 0; i < cotents.size(); i++) {
                            HomeDetailBean.BodyBean.CotentBean cotentBean = bodyBean.getCotent().get(i);
                            // The viewer is opened with the one-based page number; the second
                            // image passes 2.
                            final int position = i + 1;

                            View view = LayoutInflater.from(FMBXDetailed_Activity.this).inflate(R.layout.activity_list_item_image, null);
                            ImageView image = view.findViewById(R.id.image_item);
                            Glide.with(FMBXDetailed_Activity.this)
                                    .load("http://app.example/hshs/file/download?picUri=" + cotentBean.getPicUri())
                                    .into(image);// 加载轮播图片
                            // The map is keyed by the server's position minus one, so an image
                            // with position 1 is stored under key 0. All page views share this one
                            // map.
                            map.put(cotentBean.getPosition() - 1, cotentBean.getPicUri());

                            viewList.add(view);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showImages(position, map);
                                }
                            });

                        }
                        // The adapter is created once, after every page view has been added to
                        // viewList.
                        viewpageAdapter = new ImageViewpageAdapter(viewList);
                        mViewPager.setAdapter(viewpageAdapter);// 适配器-轮播
                    }
                    final HomeDetailBean.BodyBean.CheckedBean checked = bodyBean.getChecked();//设计师备选

                    // checked is dereferenced without a null check, so the reply must always carry
                    // it.
                    checStatus = checked.getIsCheck();
                    if (checStatus == 0) {
                        Imge_checked.setImageResource(R.drawable.fengmianbeixuan_button_beixuan_unselected);
                    } else {
                        Imge_checked.setImageResource(R.drawable.fengmianbeixuan_button_yixuan_selected);
                    }
                    Imge_checked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checStatus == 0) {
                                // Marking as checked needs a role string equal to "ROLE_EDITOR";
                                // users without that role get no request and no message.
                                List<UserMessage.BodyBean.RolesBean> roles = AppUtils.getBodyBean().getRoles();
                                boolean isEditor = false;
                                for (UserMessage.BodyBean.RolesBean r : roles) {
                                    if (r.getRole().equals("ROLE_EDITOR")) {
                                        isEditor = true;
                                    }
                                }
                                if (isEditor) {
                                    check();
                                }
                            } else if (1 == checStatus) {
                                // Unchecking is allowed only when the user who checked the topic
                                // is the current user; any other user's click is ignored.
                                if (checked.getUid() == AppUtils.getBodyBean().getId()) {
                                    CancleCheck();// 取消备选
                                }

                            }
                        }
                    });

                }

            }
        });

    }

    /**
     * 取消关注
     */
    private void initCancleGuanzhu(String toid, final ImageView image, final int imagePic) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toId", toid);
            jsonObject.put("fromId", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
        }
        PostRequest postRequest = OkGo.post("http://app.example/hshs/follow/cancle")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The Gson result is not null-checked, so a reply without "result" fails with an
                // exception rather than showing the failure toast.
                final CancleAttention cancleAttention = gson.fromJson(response.body(), CancleAttention.class);// 用gson将字符串转换成类对象
                if (cancleAttention.getResult().getId() == 1000) {
                    followDesigner = 0;

                    Toast.makeText(FMBXDetailed_Activity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    image.setImageResource(imagePic);// 取消关注后更换图片图标

                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 关注
     */
    private void initGuanzhu(String toid, final ImageView image, final int imagePic) {
        // This mirrors initCancleGuanzhu: it posts to the follow endpoint and, on success, sets
        // followDesigner to 1 and shows the drawable passed in.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toId", toid);
            jsonObject.put("fromId", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.post("http://app.example/hshs/follow/follow")//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json");
        postRequest.upJson(jsonObject.toString()).execute(new StringCallback() {
            private Attention attention;

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // As in the unfollow case, a reply that cannot be parsed raises an exception
                // instead of reaching the failure toast.
                attention = gson.fromJson(response.body(), Attention.class);
                if (attention.getResult().getId() == 1000) {
                    followDesigner = 1;
                    Toast.makeText(FMBXDetailed_Activity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    image.setImageResource(imagePic);//关注后更换图片标识
                } else {
                    Toast.makeText(FMBXDetailed_Activity.this, "关注失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The HashMap is passed as a Serializable extra, and the page number is sent as a string;
     * tapping the third image sends "3".
     */
    private void showImages(int position, Map<Integer, String> imageList) {
        Intent intent = new Intent(this, ImageViewPagerActivity.class);// 轮播的activity
        intent.putExtra("imageList", (Serializable) imageList);//图片数据
        intent.putExtra("position", position + "");//轮播图坐标位置
        startActivity(intent);
    }

    /**
     * Only checks the comment field and shows a prompt when it is empty; it sends nothing, and the
     * publish button's handler does its own empty check.
     */
    private void submit() {
        // validate
        String writecomment = ed_writecomment.getText().toString().trim();
        if (TextUtils.isEmpty(writecomment)) {
            Toast.makeText(this, "编写评论", Toast.LENGTH_SHORT).show();
        }
    }
}

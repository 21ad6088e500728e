/*
 * Shows one shared post's detail and its paged comment list, and lets the user post comments or
 * replies. onCreate reads the post id, builds the list adapter, then requests the detail; only a
 * successful detail response triggers the first comment page. Later pages load through the swipe
 * layout's load-more gesture. Posting a comment resets paging and reloads the list from page 0.
 * commentPage, commentList and toUid are shared between the network callbacks and the click
 * handlers.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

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
import proj.zs.com.hshs.adapter.HomeDetailRecyclerAdapter;
import proj.zs.com.hshs.adapter.ShareDetailAdapter;
import proj.zs.com.hshs.bean.HomeDetailBean;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.PlayAudioAnimationUtil;

/**
 * 分享详情页
 */
public class SharedetailsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout xqy_Imageback;
    private ImageView Imge_like;
    private TextView pinglun_tiaoshu;
    private RelativeLayout mLinear;
    private TextView tv_time;
    private TextView tv_meauthor;
    private TextView tv_design;
    private ImageView Im_Imageview;
    private TextView text;
    private RelativeLayout loadMall_relative;
    private ScrollView mScrollview;
    private String token1;
    private EditText edte_writecomment;
    private TextView text_publish;
    private ShareDetailAdapter adapter;
    private SHSwipeRefreshLayout mRefreshLayout;
    private String token;
    private GetCommentBean getCommentBean;
    private List<GetCommentBean.BodyBean.RowsBean> commentList = new ArrayList<>();
    private HomeDetailRecyclerAdapter commentAdapter;
    private RecyclerView mRecycler;
    private ImageView imageView;
    private RecyclerView Details_RecyclerView;

    /**
     * Layout ids handed unchanged to the ShareDetailAdapter constructor, in this order.
     */
    private final int[] layouts = new int[]{
        R.layout.share_detail_title,
        R.layout.detail_item,
        R.layout.item_text,
        R.layout.detail_video_item,
        R.layout.detail_audio_item,
        R.layout.share_detail_like,
        R.layout.activity_comment_list_htm,
    };

    /**
     * Next comment page to request. It is 0 before the first load, goes up by one after each
     * successful page, and goes back to 0 after a comment is posted.
     */
    private int commentPage = 0;
    /**
     * Post id from the "detailId" intent extra, or 0 if the extra is absent. It is sent as "id"
     * for the detail and as "topicId" for comments.
     */
    private int detailId;
    private int likeStatus;
    private int commentCount;                 // 评论数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedetails);

        // initView must run first: it sets detailId and creates the adapter, and loadDetail's
        // request and callback use both.
        initView();
        loadDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video and the audio animation timer whenever the screen leaves the foreground, not
        // only when it is destroyed.
        JZVideoPlayer.releaseAllVideos();
        PlayAudioAnimationUtil.getInstance().stopTimer();
    }
    private int toUid = 0;

    @Override
    public void onBackPressed() {
        // If the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity (detail and comment list) so their
        // callbacks do not touch a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Requests one page of up to 5 comments for detailId at commentPage. A result id of 1000
     * counts as success: the rows are appended and the whole list is passed to the adapter.
     * Example: the first call sends page 0, adds up to 5 rows and moves to page 1, so the next
     * load-more asks for page 1.
     */
    private void getComment() {
        token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("page", commentPage);
            jsonObject.put("size", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://api.example/hshs/comment/commentList")
            .tag(this)
            .headers("Authorization", token)
            .headers("Content-Type", "application/json")
            .upJson(jsonObject.toString())
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    Log.e("Activity", response.body());
                    getCommentBean = gson.fromJson(response.body(), GetCommentBean.class);
                    if (getCommentBean.getResult().getId() == 1000) {
                        if (getCommentBean.getBody() != null) {
                            List<GetCommentBean.BodyBean.RowsBean> rows = getCommentBean.getBody().getRows();
                            // Rows are appended, so the list grows across pages; a full reload
                            // must clear it first, as sendPinlun does.
                            commentList.addAll(rows);
                            adapter.setCommentBeanData(commentList);
                            adapter.notifyDataSetChanged();
                            commentPage++;
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after success or failure, so the load-more indicator always
                    // stops.
                    mRefreshLayout.finishLoadmore();
                }
            });
    }

    /**
     * Fetches the post detail for detailId and the current user's id, then gives the body and its
     * content to the adapter. The comment list is requested only from here, so comments never load
     * if the detail fails.
     */
    private void loadDetail() {
        token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailId);
            jsonObject.put("uid", AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://api.example/hshs/content/fuXingDetail")
            .tag(this)
            .headers("Authorization", token)
            .headers("Content-Type", "application/json")
            .upJson(jsonObject.toString())
            .execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    // A parse failure, or a missing result or body, is caught here and only
                    // logged, which leaves the screen empty.
                    try {
                        HomeDetailBean jiaZuoBean = gson.fromJson(response.body(), HomeDetailBean.class);
                        if (jiaZuoBean.getResult().getId() == 1000) {
                            adapter.setBodyBean(jiaZuoBean.getBody());
                            adapter.setJiaZuoBeanData(jiaZuoBean.getBody().getCotent());
                            getComment(); // 如果详情返回成功，则获取评论列表
                        }
                        Log.e("SharedetailsActivity", response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    private void initView() {
        detailId = getIntent().getIntExtra("detailId", 0);
        mRefreshLayout = findViewById(R.id.id_refresh_layout);
        // Pull-to-refresh is turned off, so only the load-more gesture fires onLoading.
        mRefreshLayout.setRefreshEnable(false);
        imageView = findViewById(R.id.imageView);
        edte_writecomment = findViewById(R.id.edte_writecomment);
        text_publish = findViewById(R.id.text_publish);
        // Replaces the list built in the field initializer, before any request can add to it.
        commentList = new ArrayList<>();
        Details_RecyclerView = findViewById(R.id.Details_RecyclerView);
        Details_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareDetailAdapter(this, layouts, this);
        Details_RecyclerView.setAdapter(adapter);
        imageView.setOnClickListener(new View.OnClickListener() {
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
                // Each load-more gesture fetches the page at the current commentPage.
                getComment();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
        text_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty, so it is rejected with a
                // toast.
                String content = edte_writecomment.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(SharedetailsActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    // sendPinlun reads toUid while building the request body, so clearing the
                    // field and toUid right after does not affect this post.
                    sendPinlun(content);
                    edte_writecomment.setText("");
                    toUid = 0;
                }
            }
        });
        adapter.setOnItemClickListener(new ShareDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used directly as an index into commentList, so the adapter must
                // report the comment's index within that list.
                GetCommentBean.BodyBean.RowsBean comment = commentList.get(position);
                // Example: a fromName of "abc" gives "@abc:", and the cursor is placed after it at
                // index 5.
                String replyPrefix = "@" + comment.getFromName() + ":";
                edte_writecomment.setFocusable(true);
                edte_writecomment.setText(replyPrefix);
                edte_writecomment.setSelection(replyPrefix.length());
                edte_writecomment.requestFocus();
                // The next publish then goes out as a reply to this comment's author. Publishing
                // resets toUid to 0.
                toUid = comment.getFromId();
            }
        });
    }

    /**
     * 发表评论
     */
    private void sendPinlun(String content) {
        // Posts a comment by the current user on detailId, with toUid 0 for a plain comment or the
        // replied-to author's id. On success it raises the adapter body's comment count by one
        // locally and reloads the comments from the first page.
        String token = AppUtils.get().getString("Token", "");
        UserMessage.BodyBean bodyBean = AppUtils.getBodyBean();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", detailId);
            jsonObject.put("fromId", bodyBean.getId());
            jsonObject.put("content", content);
            jsonObject.put("toUid", toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://api.example/hshs/comment/comment")
            .headers("Authorization", token)
            .headers("Content-Type", "application/json")
            .upJson(jsonObject.toString())
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result.getInt("id") == 1000) {
                            Toast.makeText(SharedetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            // The shown count is updated in memory rather than by fetching the
                            // detail again.
                            adapter.body.setCommentCount(adapter.body.getCommentCount() + 1);
                            // Resetting the page and clearing the list before getComment makes the
                            // reload replace the list instead of adding page 0 after rows already
                            // shown.
                            commentPage = 0;
                            commentList.clear();
                            getComment();
                        } else {
                            Toast.makeText(SharedetailsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SharedetailsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}

/*
 * Shows the messages of one type, passed in the launching intent, in a RecyclerView through
 * MessageAdapter, loading them page by page from a server. onCreate reads the type, builds the
 * views, wires the listeners and then asks for the first page. Pull-to-refresh and load-more on
 * SHSwipeRefreshLayout call getMessages with different flags, and the shared messageBeans list and
 * page counter carry state between those calls. A long press on an item records its position and
 * opens a confirm dialog whose confirm button posts a delete request. Each request sends the
 * stored token as the Authorization header and a JSON body.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.MessageAdapter;
import proj.zs.com.hshs.base.MessageBean;
import proj.zs.com.hshs.dialog.DoubleBtnTextDialog;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.JsonUtil;

public class MessageActivityTwo extends AppCompatActivity implements View.OnClickListener {

    private ImageView tvCloseActivity;
    private SHSwipeRefreshLayout shSwipeRefreshLayout;
    /**
     * Read from the intent extra "type", defaulting to 0, then handed to the adapter and sent in
     * every list and delete request.
     */
    private int type;

    private MessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Index of the last page merged into messageBeans; load-more asks for page + 1 and only
     * advances this after a non-empty reply.
     */
    private int page = 0;
    private int pageSize = 10;
    private static final int GET_DATA_FIRST = 1;
    private static final int GET_DATA_REFRESH = 2;
    private static final int GET_DATA_LOAD_MORE = 3;
    /**
     * The one list instance the adapter was built with; it is changed in place and the adapter is
     * then told through refreshDatas.
     */
    private List<MessageBean> messageBeans = new ArrayList<>();
    /**
     * Set by the long click and read twice by deleteMessage: once to find the id, then again
     * inside the success callback to remove the row.
     */
    private int deletePosition;
    DoubleBtnTextDialog deleteDialog;
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        // Runs after initView and initListener because its callbacks use the adapter and the
        // refresh layout.
        getMessages(GET_DATA_FIRST);
    }

    private void initView() {
        tvCloseActivity = findViewById(R.id.imageView_back);
        mRecyclerView = findViewById(R.id.id_message_recycler_view);
        shSwipeRefreshLayout = findViewById(R.id.mRefreshlayout);
        //设置布局管理器
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        messageAdapter = new MessageAdapter(this, messageBeans, type);
        mRecyclerView.setAdapter(messageAdapter);
    }

    private void initListener() {
        tvCloseActivity.setOnClickListener(this);
        messageAdapter.setOnClickListener(new MessageAdapter.ImplEvent() {
            @Override
            public void onItemClickListener(int position) {
            }

            @Override
            public void onItemLongClickListener(int pisition) {
                // Only the position is stored here; the dialog's confirm button reads it later.
                deletePosition = pisition;
                showDeleteDialog();
            }
        });
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty load-more reply turns load-more off, so a refresh turns it back on as
                // it restarts from page 0.
                shSwipeRefreshLayout.setLoadmoreEnable(true);
                getMessages(GET_DATA_REFRESH);
            }

            @Override
            public void onLoading() {
                getMessages(GET_DATA_LOAD_MORE);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }
        });
    }

    public void showDeleteDialog() {
        // The dialog is built once and reused, so later long presses show the same instance, and
        // its confirm button acts on whatever deletePosition holds at click time.
        if (deleteDialog == null) {
            deleteDialog = new DoubleBtnTextDialog(this, true, true);
            deleteDialog.setPromptStyle(true, "提示", getResources().getColor(R.color.default_text_color));
            deleteDialog.setContentStyle("您确定要删除当前消息", getResources().getColor(R.color.default_text_color));
            deleteDialog.setButtonStyle("确定", getResources().getColor(R.color.default_text_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.cancel();
                            deleteMessage();
                        }
                    },
                    "取消", getResources().getColor(R.color.default_text_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.cancel();
                        }
                    });
        }

        // Guards against calling show again while the dialog is already open.
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }

    }

    public void deleteMessage() {
        String token = AppUtils.get().getString("Token", "");
        // deletePosition indexes messageBeans, so the row must still be in the list when the
        // dialog is confirmed.
        int id = messageBeans.get(deletePosition).getId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://service.example/app/message/delete")//
                .tag(this)//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json")//
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("TAG", "请求成功" + response.body().toString());
                        // Reads the id field inside the result object of the reply and compares it
                        // as a string; the row is removed only when it is exactly "1000".
                        String result = JsonUtil.getFieldValue(JsonUtil.getFieldValue(response.body(), "result"), "id");
                        if (result.equals("1000")) {
                            // The local row is removed only after the server reply, so a failed
                            // request leaves the list as it was.
                            messageBeans.remove(deletePosition);
                            messageAdapter.refreshDatas(messageBeans);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("TAG", "请求失败");
                    }

                });

    }

    /**
     * The flag picks the page to request and how the reply is merged: first load and refresh
     * replace the list, load-more appends to it.
     */
    public void getMessages(final int flag) {
        String token = AppUtils.get().getString("Token", "");
        int uid = AppUtils.getBodyBean().getId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // For example, with page at 2, load-more sends page 3 and refresh sends page 0, each
            // with size 10.
            switch (flag) {
                case GET_DATA_FIRST:
                    jsonObject.put("page", page);
                    break;
                case GET_DATA_REFRESH:
                    jsonObject.put("page", 0);
                    break;
                case GET_DATA_LOAD_MORE:
                    jsonObject.put("page", page + 1);
                    break;
            }
            jsonObject.put("size", pageSize);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://service.example/app/message/listByUser")//
                .tag(this)//
                .headers("Authorization", token)//
                .headers("Content-Type", "application/json")//
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("TAG", "请求成功" + response.body().toString());
                        // Stops the spinner that matches the gesture before parsing; the first
                        // load has no spinner to stop.
                        if (flag == GET_DATA_REFRESH) {
                            shSwipeRefreshLayout.finishRefresh();
                        } else if (flag == GET_DATA_LOAD_MORE) {
                            shSwipeRefreshLayout.finishLoadmore();
                        }
                        // The messages are the list under the "body" field, parsed through a Gson
                        // TypeToken into MessageBean objects.
                        String body = JsonUtil.getFieldValue(response.body(), "body");
                        List<MessageBean> newMessages = (List<MessageBean>) JsonUtil.parseJsonToList(body, new TypeToken<List<MessageBean>>() {
                        }.getType());
                        // If parsing gives null, the list and page stay as they were, though the
                        // spinner has already been stopped.
                        if (newMessages != null) {
                            // An empty page on first load or refresh empties the list, while on
                            // load-more it only shows a toast and turns load-more off.
                            if (newMessages.size() == 0) {
                                switch (flag) {
                                    case GET_DATA_FIRST:
                                    case GET_DATA_REFRESH:
                                        messageBeans.clear();
                                        messageAdapter.refreshDatas(messageBeans);
                                        page = 0;
                                        break;
                                    case GET_DATA_LOAD_MORE:
                                        Toast.makeText(MessageActivityTwo.this, "没有更多数据了!", Toast.LENGTH_SHORT).show();
                                        shSwipeRefreshLayout.setLoadmoreEnable(false);
                                        break;
                                }
                            } else {
                                // Refresh resets page to 0 while load-more advances it, so after
                                // page 0 has been loaded and one load-more returns rows, page
                                // becomes 1 and the next load-more asks for 2.
                                switch (flag) {
                                    case GET_DATA_FIRST:
                                    case GET_DATA_REFRESH:
                                        messageBeans.clear();
                                        messageBeans.addAll(newMessages);
                                        page = 0;
                                        break;
                                    case GET_DATA_LOAD_MORE:
                                        messageBeans.addAll(newMessages);
                                        page++;
                                        break;
                                }
                                messageAdapter.refreshDatas(messageBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("TAG", "请求失败");
                        // On failure only the spinners are stopped, so the list and page counter
                        // keep their previous values.
                        if (flag == GET_DATA_REFRESH) {
                            shSwipeRefreshLayout.finishRefresh();
                        } else if (flag == GET_DATA_LOAD_MORE) {
                            shSwipeRefreshLayout.finishLoadmore();
                        }
                        switch (flag) {
                            case GET_DATA_FIRST:
                                break;
                            case GET_DATA_REFRESH:
                                break;
                            case GET_DATA_LOAD_MORE:
                                break;
                        }
                    }

                });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is wired to this listener, and it closes the activity.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}

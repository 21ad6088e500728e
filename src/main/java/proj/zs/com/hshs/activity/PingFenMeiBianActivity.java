/*
 * Shows one topic's details and lets the user submit a score made of four capped parts. onCreate
 * looks up the views and adds the input checks, then sends two independent requests keyed by the
 * intent's topicId extra. One request fills the title, image, designer and category and stores the
 * topic id in number. The other checks whether a score already exists and then shows or hides the
 * submit button. Each text watcher keeps an over-limit flag, and the commit click reads those
 * flags, sums the fields and posts the total.
 */
package proj.zs.com.hshs.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.ErpMarkBean;
import proj.zs.com.hshs.bean.PingFen;
import proj.zs.com.hshs.utils.AppUtils;

public class PingFenMeiBianActivity extends AppCompatActivity {

    private ImageView iv_title;
    private TextView tv_title;
    private ImageView tv_close;
    private TextView error_text1, error_text2, error_text3, error_text4;
    private TextView tv_pingfenguize;
    private TextView tv_meibian;
    private TextView tv_fenlei;
    private EditText mark1, mark2, mark3, mark4;
    private Button bt_commit;
    /**
     * Topic id taken from the detail response's title, not from the intent; it stays 0 until
     * loadData succeeds with a title, and it is what the commit request sends as topicId.
     */
    private int number;
    /**
     * One flag per mark field, set by that field's watcher when its value exceeds the cap; any
     * true flag makes the commit click return before anything is sent.
     */
    private boolean mark1OverLimit, mark2OverLimit, mark3OverLimit, mark4OverLimit;
    /**
     * Progress spinner shown while the score request runs and dismissed in that request's onFinish
     * or on back press.
     */
    private AlertDialog mDialog;
    private TextView tv_mark;
    private Map<Integer, Boolean> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_fen_meibian);
        // init must run before the two loads because their callbacks write to the views it looks
        // up; the two requests are not ordered with respect to each other.
        init();
        loadData();
        loadScoreStatus();
    }

    //页面初始化
    private void init() {
        mDialog = new SpotsDialog(this);
        iv_title = findViewById(R.id.iv_title);
        tv_title = findViewById(R.id.tv_title);
        tv_close = findViewById(R.id.tv_close);
        error_text1 = findViewById(R.id.error_text1);
        error_text2 = findViewById(R.id.error_text2);
        error_text3 = findViewById(R.id.error_text3);
        error_text4 = findViewById(R.id.error_text4);
        tv_pingfenguize = findViewById(R.id.tv_pingfenguize);
        tv_meibian = findViewById(R.id.tv_meibian);
        tv_fenlei = findViewById(R.id.tv_fenlei);
        mark1 = findViewById(R.id.mark1);
        mark2 = findViewById(R.id.mark2);
        mark3 = findViewById(R.id.mark3);
        mark4 = findViewById(R.id.mark4);
        tv_mark = findViewById(R.id.tv_mark);
        bt_commit = findViewById(R.id.bt_commit);

        //关闭当前页面
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //第一项评分监听，上限60
        mark1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears the error and the flag, so a blank entry counts as 0 at
                // submit; otherwise the whole text is parsed, e.g. "61" gives 61 > 60, which shows
                // the message and sets the flag, while "60" passes.
                if (s == null || "".equals(s.toString())) {
                    error_text1.setVisibility(View.GONE);
                    mark1OverLimit = false;
                } else {
                    Integer mark = Integer.valueOf(s.toString());
                    if (mark > 60) {
                        error_text1.setVisibility(View.VISIBLE);
                        error_text1.setText("分数不能超过60");
                        mark1OverLimit = true;
                    } else {
                        error_text1.setVisibility(View.GONE);
                        mark1OverLimit = false;
                    }
                }
            }
        });
        //第二项评分监听，上限45
        mark2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the first field with a cap of 45: "46" shows the error and sets
                // the flag, "45" clears both.
                if (s == null || "".equals(s.toString())) {
                    error_text2.setVisibility(View.GONE);
                    mark2OverLimit = false;
                } else {
                    Integer mark = Integer.valueOf(s.toString());
                    if (mark > 45) {
                        error_text2.setVisibility(View.VISIBLE);
                        error_text2.setText("分数不能超过45");
                        mark2OverLimit = true;
                    } else {
                        error_text2.setVisibility(View.GONE);
                        mark2OverLimit = false;
                    }
                }
            }
        });
        //第三项评分监听，上限15
        mark3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check with a cap of 15: "16" flags, "15" passes.
                if (s == null || "".equals(s.toString())) {
                    error_text3.setVisibility(View.GONE);
                    mark3OverLimit = false;
                } else {
                    Integer mark = Integer.valueOf(s.toString());
                    if (mark > 15) {
                        error_text3.setVisibility(View.VISIBLE);
                        error_text3.setText("分数不能超过15");
                        mark3OverLimit = true;
                    } else {
                        error_text3.setVisibility(View.GONE);
                        mark3OverLimit = false;
                    }
                }
            }
        });
        //第四项评分监听，上限30
        mark4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Same check with a cap of 30: "31" flags, "30" passes.
                if (s == null || "".equals(s.toString())) {
                    error_text4.setVisibility(View.GONE);
                    mark4OverLimit = false;
                } else {
                    Integer mark = Integer.valueOf(s.toString());
                    if (mark > 30) {
                        error_text4.setVisibility(View.VISIBLE);
                        error_text4.setText("分数不能超过30");
                        mark4OverLimit = true;
                    } else {
                        error_text4.setVisibility(View.GONE);
                        mark4OverLimit = false;
                    }
                }
            }
        });

        //评分
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pingfen", "评分1");
                // A field over its cap blocks submission with no extra message; the error text
                // already shown under that field is the only feedback.
                if (mark1OverLimit || mark2OverLimit || mark3OverLimit || mark4OverLimit ){
                    return;
                }
                Log.i("pingfen", "评分");
                mDialog.show();
                // Blank fields are skipped, so the total is the sum of the filled ones; e.g. 50,
                // blank, 10, 20 gives 80, and all four at their caps give 150.
                int total = 0;
                if (mark1.getText().toString() != null && !"".equals(mark1.getText().toString())) {
                    total += Integer.valueOf(mark1.getText().toString());
                }
                if (mark2.getText().toString() != null && !"".equals(mark2.getText().toString())) {
                    total += Integer.valueOf(mark2.getText().toString());
                }
                if (mark3.getText().toString() != null && !"".equals(mark3.getText().toString())) {
                    total += Integer.valueOf(mark3.getText().toString());
                }
                if (mark4.getText().toString() != null && !"".equals(mark4.getText().toString())) {
                    total += Integer.valueOf(mark4.getText().toString());
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("smark", total);
                    // This is number from the detail response, so a submit before loadData has
                    // filled it sends 0.
                    jsonObject.put("topicId", number);
                    jsonObject.put("uid", AppUtils.getBodyBean().getId());
                    jsonObject.put("type", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Posts the total with the saved token as the Authorization header and the JSON
                // built above as the body.
                OkGo.<String>post("http://server.example/app/product/erpScore")
                        .tag(this)
                        .headers("Authorization", AppUtils.get().getString("Token", ""))
                        .headers("Content-Type", "application/json")
                        .upJson(jsonObject.toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Gson gson = new Gson();
                                PingFen pingFen = gson.fromJson(response.body(), PingFen.class);
                                // Only a result id of 1000 counts as success: it toasts and closes
                                // the page, while any other body leaves the page open with no
                                // message.
                                if (pingFen.getResult()!=null && pingFen.getResult().getId() == 1000) {
                                    Toast.makeText(PingFenMeiBianActivity.this, "评分成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Log.e("TAG", "请求失败");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                mDialog.cancel();
                            }
                        });

            }
        });

        //评分规则
        tv_pingfenguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PingFenMeiBianActivity.this, PingFenGuiZeActivity.class));
            }
        });
    }

    //加载页面数据
    private void loadData() {
        // A missing topicId extra defaults to 0, which is then sent as the id.
        int topicId = getIntent().getIntExtra("topicId", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://server.example/app/content/detail")
                .tag(this)
                .headers("Authorization", AppUtils.get().getString("Token", ""))
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        PingFen pingFen = gson.fromJson(response.body(), PingFen.class);
                        if (pingFen.getResult()!=null && pingFen.getResult().getId() == 1000) {
                            PingFen.BodyBean.TitleBean title = pingFen.getBody().getTitle();
                            // Without a title nothing on the page is filled and number stays 0.
                            if (pingFen.getBody().getTitle() != null) {
                                // The image is fetched by appending the title's picture URI to the
                                // download endpoint; the logo drawable covers both loading and
                                // failure.
                                Glide.with(PingFenMeiBianActivity.this)
                                        .load("http://server.example/app/file/download?picUri=" + title.getTitlePic())
                                        .placeholder(R.drawable.login_picture_logo_normal_big)//占位图
                                        .error(R.drawable.login_picture_logo_normal_big)//失败加载
                                        .centerCrop()//裁剪中心
                                        .into(iv_title);
                                // Kept for the commit request's topicId.
                                number = title.getId();
                                tv_title.setText(title.getNumber() + " " + title.getName());
                                tv_meibian.setText("美编：" + title.getDesigner());
                                // Category is optional; without it tv_fenlei keeps whatever text
                                // the layout gives it.
                                if (title.getCategory() != null)
                                    tv_fenlei.setText(title.getCategory().getCategoryName());
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("TAG", "请求失败");
                    }
                });
    }

    //判断当前是否评分过
    private void loadScoreStatus() {
        int topicId = getIntent().getIntExtra("topicId", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId", topicId);
            jsonObject.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://server.example/app/product/erpScoreStatus")
                .tag(this)
                .headers("Authorization", AppUtils.get().getString("Token", ""))
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        ErpMarkBean erpMarkBean = gson.fromJson(response.body(), ErpMarkBean.class);
                        // A non-null body means a score already exists: it is shown with the 分
                        // suffix and the submit button is hidden.
                        if (erpMarkBean.getBody() != null) {
                            tv_mark.setText(erpMarkBean.getBody().getMark() + "分");
                            bt_commit.setVisibility(View.GONE);
                        } else {
                            // With no existing score, the first field and the submit button are
                            // made visible.
                            mark1.setVisibility(View.VISIBLE);
                            bt_commit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed status request falls back to allowing a score, the same as when
                        // no score exists.
                        mark1.setVisibility(View.VISIBLE);
                        bt_commit.setVisibility(View.VISIBLE);
                        Log.e("TAG", "请求失败");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also dismisses the spinner in case a submit is still running when the user leaves.
        mDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail and status requests, which are tagged with this activity, so their
        // callbacks do not touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}

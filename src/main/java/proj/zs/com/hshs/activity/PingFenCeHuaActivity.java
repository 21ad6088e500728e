/*
 * Shows one topic's details and lets the user submit a score for it. When the screen opens, init
 * wires the views and listeners, then two independent POST requests run without a fixed order:
 * loadData fetches the topic's title, image, designer and category, and loadScoreStatus asks
 * whether a score already exists and shows or hides the submit button. Four EditText fields each
 * have a TextWatcher that sets an over-limit flag. The submit click reads those flags, sums the
 * fields and posts the total with the topic id kept in number. Requests carry the stored token as
 * the Authorization header, and onDestroy cancels requests tagged with the activity.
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
import com.lzy.okgo.request.PostRequest;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.ErpMarkBean;
import proj.zs.com.hshs.bean.PingFen;
import proj.zs.com.hshs.utils.AppUtils;

public class PingFenCeHuaActivity extends AppCompatActivity {
    private ImageView iv_title;
    private TextView tv_title;
    private ImageView tv_close;

    private TextView error_text1;
    private TextView error_text2;
    private TextView error_text3;
    private TextView error_text4;
    private TextView tv_pingfenguize;
    private TextView tv_meibian;
    private TextView tv_fenlei;

    private EditText mark1;
    private EditText mark2;
    private EditText mark3;
    private EditText mark4;
    private Button bt_commit;
    private TextView tv_mark;
    /**
     * Topic id sent with the score. loadData sets it from the "topicId" intent extra, then
     * replaces it with the id of the returned title once details load.
     */
    private int number;

    /**
     * Progress dialog shown during submission. It is closed in the request's onFinish and in
     * onBackPressed.
     */
    private AlertDialog mDialog;
    private Map<Integer,Boolean> map = new HashMap<>();

    /**
     * Set by each field's TextWatcher when its value is above that field's cap. The submit handler
     * only proceeds when all four are false, so these flags are the only range check before
     * sending.
     */
    private boolean mark1OverLimit;
    private boolean mark2OverLimit;
    private boolean mark3OverLimit;
    private boolean mark4OverLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_fen_cehua);
        // init must run first because both loaders' callbacks write to views and bt_commit that
        // init looks up, and the submit handler needs mDialog.
        init();
        loadData();
        loadScoreStatus();
    }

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
        bt_commit = findViewById(R.id.bt_commit);
        tv_mark = findViewById(R.id.tv_mark);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingFenCeHuaActivity.this.finish();
            }
        });

        // Runs on every edit and checks the field's full text against its cap of 60. The other
        // three watchers do the same with caps of 45, 15 and 30.
        mark1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as within the limit. Clearing a field that was over the
                // cap hides its error and resets its flag.
                if(editable!=null && !"".equals(editable.toString())) {
                    Integer mark = Integer.valueOf(editable.toString());
                    // The cap is inclusive: 60 passes and 61 shows the error. For example, typing
                    // "6" then "1" first clears and then sets mark1OverLimit.
                    if (mark > 60) {
                        error_text1.setVisibility(View.VISIBLE);
                        error_text1.setText("分数不能超过60");
                        mark1OverLimit = true;
                    } else {
                        error_text1.setVisibility(View.GONE);
                        mark1OverLimit = false;
                    }
                }else{
                    // Covers the cleared-field case so that a stale error text and flag do not
                    // keep blocking submission.
                    error_text1.setVisibility(View.GONE);
                    mark1OverLimit = false;
                }
            }
        });

        mark2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null && !"".equals(editable.toString())) {
                    Integer mark = Integer.valueOf(editable.toString());
                    // Cap for the second field. The four caps add up to 150, the largest total
                    // that can pass the gate.
                    if (mark > 45) {
                        error_text2.setVisibility(View.VISIBLE);
                        error_text2.setText("分数不能超过45");
                        mark2OverLimit = true;
                    } else {
                        error_text2.setVisibility(View.GONE);
                        mark2OverLimit = false;
                    }
                }else{
                    error_text2.setVisibility(View.GONE);
                    mark2OverLimit = false;
                }
            }
        });

        mark3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null && !"".equals(editable.toString())) {
                    Integer mark = Integer.valueOf(editable.toString());
                    // Cap for the third field.
                    if (mark > 15) {
                        error_text3.setVisibility(View.VISIBLE);
                        error_text3.setText("分数不能超过15");
                        mark3OverLimit = true;
                    } else {
                        error_text3.setVisibility(View.GONE);
                        mark3OverLimit = false;
                    }
                }else{
                    error_text3.setVisibility(View.GONE);
                    mark3OverLimit = false;
                }
            }
        });

        mark4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null && !"".equals(editable.toString())) {
                    Integer mark = Integer.valueOf(editable.toString());
                    // Cap for the fourth field. mark4 is also the field whose visibility
                    // loadScoreStatus switches on.
                    if (mark > 30) {
                        error_text4.setVisibility(View.VISIBLE);
                        error_text4.setText("分数不能超过30");
                        mark4OverLimit = true;
                    } else {
                        error_text4.setVisibility(View.GONE);
                        mark4OverLimit = false;
                    }
                }else{
                    error_text4.setVisibility(View.GONE);
                    mark4OverLimit = false;
                }
            }
        });


        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pingfen","评分1");
                // If any field is over its cap, the click only writes a log line and nothing is
                // sent. The visible error text is the only feedback.
                if(!mark1OverLimit && !mark2OverLimit&&!mark3OverLimit&&!mark4OverLimit) {
                    Log.i("pingfen","评分");
                    mDialog.show();
                    // Empty fields add 0. For example, 50, 40, empty and 25 give total = 115,
                    // which is sent as a single "smark" value rather than per-field scores.
                    int total = 0;
                    if(mark1.getText().toString()!=null && !"".equals(mark1.getText().toString())){
                        total += Integer.valueOf(mark1.getText().toString());
                    }
                    if(mark2.getText().toString()!=null && !"".equals(mark2.getText().toString())){
                        total += Integer.valueOf(mark2.getText().toString());
                    }
                    if(mark3.getText().toString()!=null && !"".equals(mark3.getText().toString())){
                        total += Integer.valueOf(mark3.getText().toString());
                    }
                    if(mark4.getText().toString()!=null && !"".equals(mark4.getText().toString())){
                        total += Integer.valueOf(mark4.getText().toString());
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The payload pairs the summed score with number, the current user id from
                        // AppUtils.getBodyBean(), and type 1. The same type value is used in the
                        // status query.
                        jsonObject.put("smark", total);
                        jsonObject.put("topicId", number);
                        jsonObject.put("uid", AppUtils.getBodyBean().getId());
                        jsonObject.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The body is sent as JSON with the stored token. A missing token is sent as
                    // an empty Authorization header.
                    OkGo.<String>post("http://hshs.example/hshs/product/erpScore")
                            .tag(this)
                            .headers("Authorization", AppUtils.get().getString("Token", ""))
                            .headers("Content-Type", "application/json")
                            .upJson(jsonObject.toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {

                                    Gson gson = new Gson();
                                    PingFen pingFen = gson.fromJson(response.body(), PingFen.class);
                                    // If the response has no result object, neither toast appears
                                    // and the screen stays open. The dialog is still closed by
                                    // onFinish.
                                    if (pingFen.getResult() != null) {
                                        // A result id of 1000 is treated as success. The activity
                                        // then finishes, so a second submit cannot happen from
                                        // this screen. Any other id shows the failure toast and
                                        // leaves the fields editable for a retry.
                                        if(pingFen.getResult().getId()==1000){
                                            Toast.makeText(PingFenCeHuaActivity.this,"评分成功",Toast.LENGTH_SHORT).show();;
                                            finish();

                                        }else{
                                            Toast.makeText(PingFenCeHuaActivity.this,"评分失败",Toast.LENGTH_SHORT).show();;
                                        }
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
                                    // onFinish runs after both success and error, so the progress
                                    // dialog is closed on every outcome.
                                    mDialog.cancel();
                                }
                            });


                }

            }
        });

        tv_pingfenguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PingFenCeHuaActivity.this,PingFenGuiZeActivity.class));
            }
        });

    }

    private void loadData() {
        // A missing extra gives 0, and that 0 is sent as the id.
        final int topicId = getIntent().getIntExtra("topicId",0);
        // Assigned before the request so that a submit made before details arrive still carries
        // the intent's topic id.
        number = topicId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://hshs.example/hshs/content/detail")
                .tag(this)
                .headers("Authorization", AppUtils.get().getString("Token", ""))
                .headers("Content-Type","application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();
                        PingFen pingFen = gson.fromJson(response.body(), PingFen.class);
                        // Only id 1000 fills in the header views. Otherwise they keep their layout
                        // defaults.
                        if(pingFen.getResult().getId() == 1000){
                            PingFen.BodyBean.TitleBean title = pingFen.getBody().getTitle();
                            if (pingFen.getBody().getTitle()!=null){

                                // The image URL is built by appending the title's picUri to the
                                // download endpoint. The placeholder image is shown while loading
                                // and also on error.
                                Glide.with(PingFenCeHuaActivity.this)
                                        .load("http://hshs.example/hshs/file/download?picUri=" + title.getTitlePic())//参数一，加载的URL地址
                                        .placeholder(R.drawable.login_picture_logo_normal_big)//加载过程中显示的占位图片
                                        .error(R.drawable.login_picture_logo_normal_big) //加载错误的时候显示的图片
                                        .centerCrop() //设置ImageView的ScaleType为CENTER_CROP
                                        .into(iv_title);
                                // Overwrites the intent value, so later submissions use the id the
                                // server returned for the title.
                                number = title.getId();
                                tv_title.setText(title.getNumber() + " " +title.getName());
                                tv_meibian.setText("美编：" + title.getDesigner());
                                if(title.getCategory()!=null) {
                                    tv_fenlei.setText(title.getCategory().getCategoryName());
                                }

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

    /**
     * Decides whether the user may score. This request runs alongside loadData, so its result can
     * arrive before or after the details.
     */
    private void loadScoreStatus() {

        final int topicId = getIntent().getIntExtra("topicId",0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topicId",topicId);
            jsonObject.put("type",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://hshs.example/hshs/product/erpScoreStatus")
                .tag(this)
                .headers("Authorization", AppUtils.get().getString("Token", ""))
                .headers("Content-Type","application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Gson gson = new Gson();
                        ErpMarkBean erpMarkBean = gson.fromJson(response.body(), ErpMarkBean.class);
                        // A non-null body means a score already exists. Its mark is shown and the
                        // submit button is hidden, so there is no second submission.
                        if(erpMarkBean.getBody()!=null){
                            tv_mark.setText(erpMarkBean.getBody().getMark()+"分");
                            bt_commit.setVisibility(View.GONE);
                        }else{
                            // With no existing score, mark4 and the submit button are made
                            // visible.
                            mark4.setVisibility(View.VISIBLE);
                            bt_commit.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed status request falls back to the same visible state as "no
                        // score yet", so the user can still submit.
                        mark4.setVisibility(View.VISIBLE);
                        bt_commit.setVisibility(View.VISIBLE);
                        Log.e("TAG", "请求失败");
                    }

                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the dialog that may still be showing from a pending submit.
        mDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that were tagged with the activity, so their callbacks do not touch
        // views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

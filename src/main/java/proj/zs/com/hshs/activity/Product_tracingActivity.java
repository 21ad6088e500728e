/*
 * Detail screen for one product: the header (book number, editor, title, cover) comes straight
 * from intent extras, and the list of stages is fetched by the product number and given to
 * TracingAdapter. initView binds the header views before the extras are read, and the adapter is
 * attached before loadData runs, so the callback always has a list to refresh. Nothing is filled
 * in or requested when there is no intent.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tsy.sdk.myokhttp.response.GsonResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.TracingAdapter;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.ZhuiSuXqBean;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 功能：选品闭环 摄常溯源
 */

public class Product_tracingActivity extends AppCompatActivity {

    /**
     * Extra key for the product number, the only value sent to the detail request; the other
     * extras use literal keys.
     */
    public static final String KEY_NUMBER = "number";
    private ImageView button_back;
    private RecyclerView tracing_recy;
    private TracingAdapter mAdapter;
    private RecyclerView mRecyClerView;
    private List<ZhuiSuXqBean.BodyBean.TongjiejieduanBean> tongjiejieduan;
    private String number;
    private String zhipinmingcheng;
    private String cehuabianji;
    private String zhipinshuhao;
    private TextView Tv_booknumber;
    private TextView Tv_zuozhe;
    private TextView Tv_Title;
    private ImageView Image_view;
    private String titlePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_tracing);

        // Must come before the extras are read, because the setText calls below use the views
        // found here.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            number = intent.getStringExtra(KEY_NUMBER);
            cehuabianji = intent.getStringExtra("Cehuabianji");
            zhipinmingcheng = intent.getStringExtra("Zhipinmingcheng");
            zhipinshuhao = intent.getStringExtra("Zhipinshuhao");
            titlePic = intent.getStringExtra("TitlePic");

            //设置
            Tv_booknumber.setText(zhipinshuhao+"");
            Tv_zuozhe.setText(cehuabianji);
            Tv_Title.setText(zhipinmingcheng);
            // The cover URL is built by appending titlePic as the picUri query value; the
            // placeholder is shown until the image loads.
            Glide.with(this).load("http://books.example/hshs/file/download?picUri=" + titlePic)
                    .placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                    .into(Image_view);

            // Same view id that initView stores in tracing_recy; this field is the one that gets
            // the layout manager and the adapter.
            mRecyClerView = findViewById(R.id.tracing_recy);
            mRecyClerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts out empty and is filled later through refresh in the request
            // callback.
            mAdapter = new TracingAdapter(R.layout.item_zs_detiails, this);
            mRecyClerView.setAdapter(mAdapter);

            loadData();

        }

    }

    private void loadData() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
        } catch (JSONException e) {
            // If the JSON cannot be built, no request is sent and the stage list stays empty.
            return;
        }

        App.myOkHttp.post()
                .url("http://books.example/hshs/product/detail")
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json")
                .jsonParams(jsonObject.toString())
                .enqueue(new GsonResponseHandler<ZhuiSuXqBean>() {
                    @Override
                    public void onSuccess(int statusCode, ZhuiSuXqBean response) {
                        // Only result id 1000 fills the list; other ids and failures leave it
                        // unchanged.
                        if (response.getResult().getId() == 1000) {
                            tongjiejieduan = response.getBody().getTongjiejieduan();
                            mAdapter.refresh(tongjiejieduan);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }

                });


    }

    private void initView() {
        button_back = findViewById(R.id.button_back);
        Image_view = findViewById(R.id.Image_view);
        Tv_booknumber = findViewById(R.id.Tv_booknumber);
        Tv_Title = findViewById(R.id.Tv_Title);
        Tv_zuozhe = findViewById(R.id.Tv_zuozhe);
        tracing_recy = findViewById(R.id.tracing_recy);


        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}

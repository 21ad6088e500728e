/*
 * Shows another user's profile. The uid from the launching intent, 0 when absent, drives both a
 * single share tab and a request for that user's details. loadUserInfo posts the uid with the
 * token saved in preferences. On a result id of 1000 it fills in the follow count, name and
 * avatar. Requests are tagged with the activity so that onDestroy can cancel any still pending.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.fragment.MeShareFragment;
import proj.zs.com.hshs.utils.AppUtils;

public class OhersSheChangActivity extends AppCompatActivity {
    private ArrayList<Fragment> fragmentList;
    public static final String OTHER = "other";
    private ArrayList<String> tabs;
    private TabLayout tabLayout;
    private ViewPager main_vpager;
    private Me_ViewPager myPagerAdapter;

    private ArrayList<ImageItem> images;
    private ImageView headIv;
    private TextView tv_name, mText_guanzhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ohers_she_chang);
        initData();
    }

    /**
     * Views must be bound before loadUserInfo runs, because its callback writes into them.
     */
    protected void initData() {
        int uid = getIntent().getIntExtra("uid",0);
        images = new ArrayList<>();
        headIv = findViewById(R.id.head_iv);
        tabLayout = findViewById(R.id.toolbar_tab);
        main_vpager = findViewById(R.id.main_vpager);
        tv_name = findViewById(R.id.tv_name);
        mText_guanzhu = findViewById(R.id.mText_guanzhu);
        AppUtils.getBodyBean();

        fragmentList = new ArrayList<>();
        tabs = new ArrayList<String>();
        tabs.add("佳作分享");
        // The share fragment receives the same uid, plus isclick set to true, through its
        // arguments.
        Bundle meShareBundle = new Bundle();
        meShareBundle.putInt("uid",uid);
        meShareBundle.putBoolean("isclick", true);
        MeShareFragment meShareFragment = new MeShareFragment();
        meShareFragment.setArguments(meShareBundle);
        fragmentList.add(meShareFragment);
        myPagerAdapter = new Me_ViewPager(getSupportFragmentManager(), fragmentList, tabs);
        main_vpager.setAdapter(myPagerAdapter);
        // Called after setAdapter so that the TabLayout builds its tabs from the adapter's titles.
        tabLayout.setupWithViewPager(main_vpager);
        loadUserInfo(uid);
    }

    private void loadUserInfo(int uid) {
        // The token is read straight from preferences; an empty string is sent when none has been
        // stored.
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> request = OkGo.<String>post("http://api.example/app/user/getothersMsg")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json");
        request.upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> res) {
                Gson gson = new Gson();
                UserMessage response = gson.fromJson(res.body(), UserMessage.class);
                // Any other result id leaves the views as laid out, with no message to the user.
                if (response.getResult().getId() == 1000) {
                    mText_guanzhu.setText(String.valueOf(response.getBody().getFollowCount()));
                    tv_name.setText(response.getBody().getUserName());
                    // The avatar URL is the download endpoint with the head picture URI appended
                    // as-is; if loading fails, the default avatar drawable is shown, and SOURCE
                    // caches the downloaded original.
                    Glide.with(OhersSheChangActivity.this)
                            .load("http://api.example/app/file/download?picUri=" + response.getBody().getHeadPicUri())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.gerenzhognxin_tupian_touxiang_normal)
                            .centerCrop()
                            .into(headIv);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so that a late response does not reach the
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
    }

}

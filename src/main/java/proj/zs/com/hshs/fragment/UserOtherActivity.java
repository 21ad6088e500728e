/*
 * Profile screen for another user, opened with that user's name, avatar path and id as intent
 * extras. initData fills in the header and loads the avatar as a circular image. It then builds
 * three tabs (products, shares, follows) whose fragments all receive that id. onCreate calls
 * initView, initData and initListener in that order.
 */
package proj.zs.com.hshs.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.utils.TabUtils;

public class UserOtherActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView nsv;
    private TabLayout toolbar_tab;
    private ViewPager main_vpager;
    private LinearLayout head_layout;
    private TabLayout tabLayout;
    private LinearLayout headLayout;
    private ImageView headIv;
    private File imageFile;
    private Me_ViewPager myPagerAdapter;
    private TextView tv_name;
    private ArrayList<String> tabs;
    private ArrayList<Fragment> fragmentList;
    private TextView mText_guanzhu;
    private ImageView Image_popuwindow;
    private AlertDialog dialog;
    private ImageView head_iv;
    ArrayList<ImageItem> images;
    private TextView denglu;
    private CoordinatorLayout coordinator_Layout;
    private TextView mText_eyes_guanzhu;
    private AppBarLayout app_bar_layout;
    AppBarLayout appBarLayout;
    private int id;
    /**
     * Id of the user being shown, taken from the intent extra id.
     */
    private int otherid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        images = new ArrayList<>();
        headIv = this.findViewById(R.id.head_iv);
        headLayout = this.findViewById(R.id.head_layout);
        tabLayout = this.findViewById(R.id.toolbar_tab);
        main_vpager = findViewById(R.id.main_vpager);
        tv_name = findViewById(R.id.tv_name);
        mText_guanzhu = findViewById(R.id.mText_guanzhu);
        Image_popuwindow = findViewById(R.id.Image_popuwindow);
        mText_eyes_guanzhu = findViewById(R.id.mText_eyes_guanzhu);
        //获取姓名
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String image = intent.getStringExtra("headImg");
         // getIntExtra falls back to 0, so a caller that leaves out id makes every tab use uid 0.
         otherid = intent.getIntExtra("id", 0);
        Log.d("UserOtherActivity","id:"+otherid);
        tv_name.setText(name);


        //获取其他用户的头像
        Glide.with(this)
                .load("http://app.example/hshs/file/download?picUri=" + image)
                .asBitmap()
                .placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                .centerCrop()
                .into(new BitmapImageViewTarget(headIv) {
                    // Overriding setResource replaces the plain bitmap with a rounded drawable.
                    // setCircular clips it to a circle sized by the shorter side, after centerCrop
                    // has filled the view.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        headIv.setImageDrawable(circularBitmapDrawable);
                    }
                });
        fragmentList = new ArrayList<>();
        tabs = new ArrayList<>();
        // The titles follow the order of fragmentList: index 0 products, 1 shares, 2 follows.
        tabs.add("产品");
        tabs.add("分享");
        tabs.add("关注");
        fragmentList.add(new MeBookFragment());
        fragmentList.add(new MeShareFragment());
        Bundle bundle = new Bundle();
        // The first two tabs receive the user id under the key uid.
        bundle.putInt("uid", otherid);
        fragmentList.get(0).setArguments(bundle);
        // The copy gives the second fragment its own Bundle instead of sharing one arguments
        // object with the first.
        fragmentList.get(1).setArguments(new Bundle(bundle));
        GuanZhuUserOtherFragment guanZhuUserOtherFragment = new GuanZhuUserOtherFragment();
        // The follows tab receives the id through setId rather than through an arguments Bundle.
        guanZhuUserOtherFragment.setId(otherid);
        fragmentList.add(guanZhuUserOtherFragment);
        // This is an Activity, so its support fragment manager hosts the pages.
        myPagerAdapter = new Me_ViewPager(getSupportFragmentManager(), fragmentList, tabs);
        main_vpager.setAdapter(myPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so it has to come after setAdapter.
        tabLayout.setupWithViewPager(main_vpager);
        TabUtils.setIndicator(tabLayout,30,30,8);
    }

    private void setToolBarReplaceActionBar() {

    }

    private void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {

    }

}

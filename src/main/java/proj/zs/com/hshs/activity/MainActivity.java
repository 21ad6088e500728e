/*
 * Builds the main screen from eleven fragments, each paired with a tab title by position. Both
 * lists go to a Me_ViewPager adapter, and a scrollable TabLayout is bound to the pager so tabs and
 * pages stay in step. The modify-password text opens ModifyPWD_Activity. The activity also
 * implements IMainPhs as a relay: a page registers itself through setiMainPhs, and paiState calls
 * are passed on to whichever page registered last.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.fragment.Appreciata_DesignerFragment;
import proj.zs.com.hshs.fragment.Appreciate_FMBXFragment;
import proj.zs.com.hshs.fragment.Apprecita_Beautiful_bookFragment;
import proj.zs.com.hshs.fragment.Apprecita_ReadingFragment;
import proj.zs.com.hshs.fragment.Classify_OneFragment;
import proj.zs.com.hshs.fragment.Classify_TwoFragment;
import proj.zs.com.hshs.fragment.GuanZhuUserFragment;
import proj.zs.com.hshs.fragment.Home_Fragment;
import proj.zs.com.hshs.fragment.MeBookFragment;
import proj.zs.com.hshs.fragment.MeShareFragment;
import proj.zs.com.hshs.fragment.Ranking_Fragment;

/**
 * 主页面：各个栏目的 Tab
 */
public class MainActivity extends BaseActivity implements IMainPhs {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTextModifyPwd;
    //排行榜当前显示的类别页
    private IMainPhs iMainPhs;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        mTabLayout = findViewById(R.id.main_tablayout);
        mViewPager = findViewById(R.id.main_viewpager);
        mTextModifyPwd = findViewById(R.id.tv_modify_pwd);

        // The two lists must keep the same length and order, because the title at index i labels
        // the fragment at index i; a new page needs an entry in both at the same place.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        fragments.add(new Home_Fragment());
        tabs.add("首页");
        fragments.add(new Classify_OneFragment());
        tabs.add("套系分类");
        fragments.add(new Classify_TwoFragment());
        tabs.add("上传时间");
        fragments.add(new Appreciate_FMBXFragment());
        tabs.add("封面备选");
        fragments.add(new Appreciata_DesignerFragment());
        tabs.add("设计者说");
        fragments.add(new Apprecita_Beautiful_bookFragment());
        tabs.add("最美的书");
        fragments.add(new Apprecita_ReadingFragment());
        tabs.add("鉴读");
        fragments.add(new Ranking_Fragment());
        tabs.add("排行榜");
        fragments.add(new MeBookFragment());
        tabs.add("我的书");
        fragments.add(new MeShareFragment());
        tabs.add("佳作分享");
        fragments.add(new GuanZhuUserFragment());
        tabs.add("关注的用户");

        mViewPager.setAdapter(new Me_ViewPager(getSupportFragmentManager(), fragments, tabs));
        // Scrollable mode lets the eleven tabs run past the screen width and scroll instead of
        // being squeezed to fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setAdapter above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
        mTextModifyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ModifyPWD_Activity.class));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only one page is held: a later call replaces the earlier one, and passing null makes
     * paiState do nothing.
     */
    public void setiMainPhs(IMainPhs iMainPhs) {
        this.iMainPhs = iMainPhs;
    }

    /**
     * 排行榜的时间筛选，交给注册过的类别页
     */
    @Override
    public void paiState() {
        // With no page registered, the call is dropped silently.
        if (iMainPhs != null) {
            iMainPhs.paiState();
        }
    }
}

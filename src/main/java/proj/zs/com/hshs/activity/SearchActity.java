/*
 * Search page with five tabs, each backed by an S_FXFMFragment set up with its tab index and a
 * visibility flag, shown in a ViewPager linked to a TabLayout. onCreate must build the views and
 * the tab and fragment lists before initAdapter, which uses all of them. The search field is
 * exposed through a static instance and a getter, so other screens can read it or close this page.
 * A clear icon appears only while the field holds text.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.fragment.S_FXFMFragment;
import proj.zs.com.hshs.utils.TabUtils;

/**
 * 功能：选题发布 搜索页面
 */

public class SearchActity extends AppCompatActivity {

    private TabLayout sou_tablayout;
    private ViewPager Vp_sou;
    private TextView tV_close;
    private EditText seachEd;
    private ImageView iv_clean;
    private ArrayList<String> tabs;
    private ArrayList<Fragment> fragments;
    /**
     * Set on every onCreate, so it always points to the most recently created search page;
     * SearchResult_Activity closes this page through it.
     */
    public static SearchActity instance;

    /**
     * Lets other screens reach the shared search field through instance.
     */
    public EditText getSeachEd() {
        return seachEd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home__search_actity);

        initView();
        initData();
        initAdapter();
    }

    private void initAdapter() {
        // Tabs and fragments are paired by position, so tab title i names fragment i.
        Vp_sou.setAdapter(new Me_ViewPager(getSupportFragmentManager(), fragments, tabs));

        sou_tablayout.setupWithViewPager(Vp_sou);

        // Scrollable mode lets the five titles keep their natural width instead of being squeezed.
        sou_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabUtils.setIndicator(sou_tablayout, 2, 2, 8);

        Vp_sou.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are only logged.
                Log.i("position", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        tabs = new ArrayList<>();
        tabs.add("付型封面");
        tabs.add("封面备选");
        tabs.add("佳作分享");
        tabs.add("最美的书");
        tabs.add("设计者说");
        fragments = new ArrayList<>();
        // The loop count of 5 must match the five titles added above, or tabs and pages fall out
        // of step.
        for (int index = 0; index < 5; index++) {
            S_FXFMFragment fragemTuiJian = new S_FXFMFragment();
            Bundle bundle = new Bundle();
            // key_vis is true only for the first two tabs (index 0 and 1); key_index tells each
            // fragment which tab it serves.
            if (index == 0 || index == 1) {
                bundle.putBoolean("key_vis", true);
            } else {
                bundle.putBoolean("key_vis", false);
            }
            bundle.putInt("key_index", index);
            fragemTuiJian.setArguments(bundle);
            fragments.add(fragemTuiJian);
        }
    }

    private void initView() {
        sou_tablayout = findViewById(R.id.sou_tablayout);
        Vp_sou = findViewById(R.id.Vp_sou);
        tV_close = findViewById(R.id.tV_close);
        iv_clean = findViewById(R.id.iv_clean);
        seachEd = findViewById(R.id.edSearch);

        tV_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher below, which hides this icon again.
                seachEd.setText("");
            }
        });

        //添加监听
        seachEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, one character makes the icon visible and an empty field makes it
                // INVISIBLE, which keeps its layout space.
                if (charSequence.toString().length()>0){
                     iv_clean.setVisibility(View.VISIBLE);
                }else {
                    iv_clean.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }
}

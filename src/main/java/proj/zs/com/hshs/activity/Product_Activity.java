/*
 * Hosts five product fragments in a ViewPager with matching tab titles. onCreate looks up the
 * views and the back button, builds the fragment and title lists, then passes both to the
 * Me_ViewPager adapter and links the TabLayout to the pager. Fragments and titles are paired by
 * index, so the two lists must keep the same length and order.
 */
package proj.zs.com.hshs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Me_ViewPager;
import proj.zs.com.hshs.fragment.Product_collaborateFragment;
import proj.zs.com.hshs.fragment.Product_departmentFragment;
import proj.zs.com.hshs.fragment.Product_lawFragment;
import proj.zs.com.hshs.fragment.Product_shareFragment;
import proj.zs.com.hshs.fragment.Product_zhuisuFragment;

public class Product_Activity extends AppCompatActivity {
    private ImageView product_back;
    private EditText ed_query;
    private RelativeLayout xqy_Imageback;
    private ViewPager View_pager;
    private TabLayout Tab_layout;
    /**
     * Pages in display order; index i pairs with tabs.get(i).
     */
    private ArrayList<Fragment> productfragments;
    private ArrayList<String>tabs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_);
         initView();
        // initData must run before intListerner, which hands both lists to the adapter.
        initData();
        intListerner();
    }

    private void intListerner() {
        //设置适配器
        Me_ViewPager adapter = new Me_ViewPager (getSupportFragmentManager(), productfragments,tabs);
       //设置ViewPager当前页
        View_pager.setCurrentItem(0);
        //设置ViewPager
       View_pager.setAdapter(adapter);
        //关联
       Tab_layout.setupWithViewPager(View_pager);
    }

    private void initData() {
        productfragments = new ArrayList<>();
        productfragments.add(new Product_zhuisuFragment());
        productfragments.add(new Product_collaborateFragment());
        productfragments.add(new Product_shareFragment());
        productfragments.add(new Product_departmentFragment());
        productfragments.add(new Product_lawFragment());
      // Titles in the same order as the fragments above; adding a page means adding to both lists.
      tabs= new ArrayList<>();
        tabs.add("产品追溯");
        tabs.add("合作企业");
        tabs.add("知识分享");
        tabs.add("部门风采");
        tabs.add("质量管理");
    }

    private void initView() {
        Tab_layout=findViewById(R.id.Tab_layout);
        View_pager=findViewById(R.id.View_pager);
        product_back =findViewById(R.id.product_back);
        xqy_Imageback=findViewById(R.id.xqy_Imageback);

        product_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击搜索
     */
    private void submit() {
        // validate
        String keyword = ed_query.getText().toString().trim();
        // Only shows a toast when the trimmed keyword is empty; a non-empty keyword does nothing
        // here.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
        }
    }

}

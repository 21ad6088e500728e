/*
 * Shows a swipeable gallery of remote images passed in through the launching Intent. onCreate
 * records the current screen orientation in flag, then initView reads a serialized map of image
 * paths and a "position" string. For each map entry it inflates a zoomable PhotoView page and
 * loads the image URL into it with Glide, then hands the page list to ImageViewpageAdapter and
 * picks the starting page. A page-change listener keeps an "n/total" counter updated while the
 * user swipes. onConfigurationChanged updates flag on rotation, but flag is read only when pages
 * are built.
 */
package proj.zs.com.hshs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.ImageViewpageAdapter;

/**
 * 图片查看的ViewPagerActivity
 */

public class ImageViewPagerActivity extends Activity {

    private ViewPager mImage_viewPager;
    private List<View> viewList;
    private List<String> mList;
    private ImageViewpageAdapter viewpageAdapter;
    private TextView mText_count;
    private TextView mText_back;
    /**
     * Orientation used to choose each page's scale type; starts as portrait and is overwritten in
     * onCreate and onConfigurationChanged.
     */
    private int flag = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Image paths keyed by page index; the loop looks up keys 0 to size-1, so entry i becomes page
     * i.
     */
    private Map<Integer, String> map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("jj","onCreate");
        setContentView(R.layout.activity_image_viewpager);
        //获取当前屏幕的方向，此方向是：系统指定的方向
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        // Only portrait and landscape are matched; any other orientation leaves flag at its
        // portrait default.
        if(mCurrentOrientation== Configuration.ORIENTATION_PORTRAIT){
            Log.i("info","portrait");
            flag=Configuration.ORIENTATION_PORTRAIT;
        }else if(mCurrentOrientation==Configuration.ORIENTATION_LANDSCAPE){
            Log.i("info","landscape");
            flag=Configuration.ORIENTATION_LANDSCAPE;
        }
        // Runs after flag is set so the pages built here get the matching scale type.
        initView();
    }

    private void initView() {
        viewList = new ArrayList<View>();
        mList = new ArrayList<String>();
        mText_back = findViewById(R.id.mText_back);
        mText_count = findViewById(R.id.mText_count);
        mImage_viewPager = findViewById(R.id.mImage_viewPager);

        mText_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Unchecked cast: the extra must be a Map with Integer keys.
        map = (Map<Integer, String>) intent.getSerializableExtra("imageList");
        String position = intent.getStringExtra("position");

        // An empty position string skips building the pages, so the pager gets no adapter.
        if (!position.equals("")) {
            PhotoView mImage;
            //图片的网络基础路径
            String url = "http://pictures.example/files/download?picUri=";
            //拼装成一张张图片
            for (int i = 0; i < map.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_image_item, null);
                mImage = view.findViewById(R.id.mIamge);
                // Portrait uses FIT_CENTER, which scales an image up or down to fit; landscape
                // uses CENTER_INSIDE, which only shrinks images larger than the page.
                if(flag== Configuration.ORIENTATION_PORTRAIT){
                    mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else{
                    mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                // Turns on PhotoView's gesture zooming for this page.
                mImage.enable();
                // The map value is appended to the base URL, so a value "a.jpg" produces the base
                // URL ending in "a.jpg".
                String imageUrl = url+map.get(i);
                Log.d("ImageViewPagerActivity","图片的网址是"+imageUrl);
                // If loading fails, the error drawable is shown in place of the image.
                Glide.with(this)
                        .load(imageUrl)
                        .error(R.drawable.cankaoshu_pic_jiazaishibai_normal)
                        .into(mImage);
                viewList.add(view);
                Log.d("ImageViewPagerActivity","viewList.size():"+viewList.size());
            }
            viewpageAdapter = new ImageViewpageAdapter(viewList);
            mImage_viewPager.setAdapter(viewpageAdapter);
            //显示用户选中位置的图片
            if("1".equals(position)){
                mImage_viewPager.setCurrentItem(0);
            }else if("2".equals(position)){
                mImage_viewPager.setCurrentItem(1);
            }else if("3".equals(position)){
                mImage_viewPager.setCurrentItem(2);
            }else{
                mImage_viewPager.setCurrentItem(0);
            }

            //设置滑动监听
            mImage_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The counter is 1-based: on the second of five pages it shows "2/5". It is
                    // written only from scroll callbacks.
                    mText_count.setText((mImage_viewPager.getCurrentItem()+1)+"/"+map.size());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }


    /**
     * 分别判断为横屏与竖屏，并记录当前方向
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("jj",""+flag);
        // Reads the resource configuration rather than newConfig; pages that already exist keep
        // their scale type.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            flag=Configuration.ORIENTATION_LANDSCAPE;
            Log.i("jj",""+flag);
        }else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            flag=Configuration.ORIENTATION_PORTRAIT;
            Log.i("jj",""+flag);
        }
    }
}

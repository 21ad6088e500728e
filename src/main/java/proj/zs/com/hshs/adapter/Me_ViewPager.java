/*
 * Feeds fragments and their tab titles to a ViewPager through FragmentPagerAdapter. fragments and
 * mytabs are parallel lists indexed by page position. Because getCount uses the size of mytabs,
 * fragments needs at least as many entries as there are titles.
 */
package proj.zs.com.hshs.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Me_ViewPager extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> mytabs;

    public Me_ViewPager(FragmentManager fm, ArrayList<Fragment> fragments,ArrayList<String> mytabs) {
        super(fm);
        this.fragments = fragments;
        this.mytabs = mytabs;
    }

    public Me_ViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mytabs.size();
    }
   @Override
   @Nullable
    public CharSequence getPageTitle(int position) {
        return  mytabs.get(position);
    }
}

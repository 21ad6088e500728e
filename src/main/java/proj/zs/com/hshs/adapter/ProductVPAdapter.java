/*
 * Feeds a ViewPager from a fragment list and a matching list of tab titles. Both lists are read by
 * the same page position.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ProductVPAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<Fragment> productfragments;
    private ArrayList<String> tabs;

    public ProductVPAdapter(FragmentManager fm, Context context, ArrayList<Fragment> productfragments, ArrayList<String> tabs) {
        super(fm);
        this.context=context;
        this.productfragments=productfragments;
        this.tabs=tabs;
    }

    public ProductVPAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance held in the list.
        return productfragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so the tabs list needs at least as
        // many entries for getPageTitle to find a title for every page.
        return productfragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}

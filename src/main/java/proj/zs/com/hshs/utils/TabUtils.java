/*
 * Adjusts every tab of a TabLayout in place, converting the three dp values to pixels once before
 * the loop.
 */
package proj.zs.com.hshs.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The app's tab helper: narrows each tab (and so its indicator) by left and
 * right margins, and sets the tab's inner side padding, all in dp. Call it after the tabs exist.
 */
public class TabUtils {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, int paddingDip) {
        // The tab views sit in the TabLayout's only child, its tab strip.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtil.dip2px(tabs.getContext(), leftDip);
        int right = DensityUtil.dip2px(tabs.getContext(), rightDip);
        int padding = DensityUtil.dip2px(tabs.getContext(), paddingDip);
        // With no tabs yet the loop does nothing, which is why the tabs must exist first.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
            // The cast expects the strip to give its tabs LinearLayout params and throws
            // ClassCastException otherwise. Only the side padding changes; top and bottom padding
            // are kept.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            // Setting the params back makes the tab lay out again, so the new margins take effect.
            tab.setLayoutParams(params);
        }
    }
}

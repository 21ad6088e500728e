// Stand-in for SHSwipeRefreshLayout's SHListView: a plain ListView held in the refresh layout.
package com.scu.miomin.shswiperefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Adds nothing to ListView.
 */
public class SHListView extends ListView {

    public SHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

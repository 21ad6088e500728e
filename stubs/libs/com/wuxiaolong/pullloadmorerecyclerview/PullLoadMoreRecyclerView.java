// Stand-in for PullLoadMoreRecyclerView: only its listener interface, which Ranking_Fragment implements.
package com.wuxiaolong.pullloadmorerecyclerview;

/**
 * Unlike the library's class, this one is no view.
 */
public class PullLoadMoreRecyclerView {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}

// Stand-in for CommonPullToRefresh (com.chanven.lib.cptr.loadmore.OnLoadMoreListener), which no registry serves.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}

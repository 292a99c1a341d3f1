// Stand-in for the SwipeToLoadLayout library's (com.aspsine:swipetoloadlayout) refresh listener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}

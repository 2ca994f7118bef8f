// Stand-in for LRecyclerView's (com.github.jdsjlzx) refresh listener.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}

// Stand-in for LRecyclerView's (com.github.jdsjlzx) retry listener of the footer's network-error state.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}

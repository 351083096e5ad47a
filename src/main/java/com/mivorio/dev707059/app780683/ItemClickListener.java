package com.mivorio.dev707059.app780683;

/**
 * Receives a tap on the list item at the given adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}

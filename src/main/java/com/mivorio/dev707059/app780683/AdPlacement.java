package com.mivorio.dev707059.app780683;

/**
 * Where on a screen an ad goes.
 */
public final class AdPlacement {
    private AdPlacement() {
    }

    public enum Slot {
        /** Below a screen's content, in its contentAdLayout. */
        CONTENT(R.id.contentAdLayout);

        final int layoutId;

        Slot(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}

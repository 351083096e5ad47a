package com.mivorio.dev707059.app780683;

/**
 * The states of an ad's life.
 */
public final class AdState {
    public static final int LOADED = 1;
    public static final int FAILED = 2;
    public static final int SHOWING = 3;
    public static final int CLOSED = 4;

    private AdState() {
    }
}

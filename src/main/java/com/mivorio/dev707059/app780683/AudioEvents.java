package com.mivorio.dev707059.app780683;

/**
 * The events the audio service broadcasts.
 */
public final class AudioEvents {
    private AudioEvents() {
    }

    public enum Event {
        Paused
    }
}

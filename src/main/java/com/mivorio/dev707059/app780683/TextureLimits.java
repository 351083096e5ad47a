package com.mivorio.dev707059.app780683;

/**
 * The largest bitmap the display can draw. MaxTextureSizeLinearLayout writes the real values on
 * its first hardware-accelerated draw; until then 2048, the size every GPU supports, is assumed.
 */
public final class TextureLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}

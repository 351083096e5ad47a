/*
 * Test-host shim, not app code: Robolectric 4.18.1's wallpaper shadow names this class of Android
 * 16 in its method signatures, and the SDK 35 framework it runs lacks it, so WallpaperManager
 * could not load. Only the type is needed.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

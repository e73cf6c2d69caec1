package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method signature;
 * android-all 35 lacks it, so WallpaperManager can't load without this empty placeholder.
 */
public final class WallpaperDescription {
}

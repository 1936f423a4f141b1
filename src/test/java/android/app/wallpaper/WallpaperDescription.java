// Stands in for the SDK 36 class android.app.wallpaper.WallpaperDescription, which Robolectric
// 4.18.1's ShadowWallpaperManager names (fields and SDK 36 methods) but the SDK 35 android-all jar
// lacks: without it WallpaperManager cannot load under the shadow. Nothing on SDK 35 calls into it.
package android.app.wallpaper;

public final class WallpaperDescription {
}

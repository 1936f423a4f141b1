package android.support.v4.content;
/*
 * Stand-in for the Android support library class of this name (com.android.support, not served by
 * Maven Central). SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) is compiled against
 * the support library; with no Jetifier in this build, each name it uses is its AndroidX class.
 */

public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}

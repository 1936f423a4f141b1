package android.support.design.widget;
/*
 * Stand-in for the Android support library class of this name (com.android.support, not served by
 * Maven Central). SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) is compiled against
 * the support library; with no Jetifier in this build, each name it uses is its AndroidX class.
 */

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package android.support.v4.widget;
/*
 * Stand-in for the Android support library class of this name (com.android.support, not served by
 * Maven Central). SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) is compiled against
 * the support library; with no Jetifier in this build, each name it uses is its AndroidX class.
 */

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Checks that SquareFrameLayout measures its height from its width, and that appcompat's string
 * resources are built into the test resources. Given exact specs of 120 wide and 300 high, the
 * height must come out as 120.
 */
package com.oplus.community

import android.app.Application
import android.view.View
import com.oplus.microfiche.internal.widget.SquareFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildResourcesTest {

    @Test
    fun squareFrameLayoutTakesItsWidthAsHeight() {
        val context = RuntimeEnvironment.getApplication()
        val view = SquareFrameLayout(context, null)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        )
        assertEquals(120, view.measuredHeight)
        // Reads a library string resource, which resolves only if the appcompat resources were
        // merged into the build.
        assertEquals(
            "Navigate up",
            context.getString(androidx.appcompat.R.string.abc_action_bar_up_description)
        )
    }
}

/*
 * Checks that the editor, opened through the publish route with a template's id, shows the
 * template's text. The test signs in through the profile harness and publishes a template for the
 * Photography circle straight into the server store. It then routes to the editor with load params
 * that point at that template. It waits until the text appears anywhere in the editor's view tree.
 */
package com.oplus.community.publisher.ui.activity

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.RouteBuilder
import com.oplus.community.StartHarness
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.profile.ProfileStart
import com.oplus.community.server.CircleArea
import com.oplus.community.server.OperateArea
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Writing from a template: the editor opened with a template's id in its params starts with
 * the text the operator put in that template on the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PublishFromTemplateTest {

    @Test
    fun theEditorOpenedFromATemplateShowsItsText() {
        val server = StartHarness.startServer()
        try {
            // The signed-in start sets up the account before the editor asks the server for
            // anything.
            ProfileStart.start(server, signedIn = true)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            val circle = CircleArea.tables(server.store).circles.values.first { it.name == "Photography" }
            // The publish call returns the stored template, and its id is the only link between
            // the editor and this text.
            val template = OperateArea.publish(server.store, "template",
                mapOf("circleId" to circle.id, "circleName" to circle.name, "text" to "Show us your lake at dusk"))
            // The defaults are kept except for the recommend source and a threadId set to the
            // template's id.
            val params = ThreadLoadParams.createDefault().apply { source = ThreadLoadParams.SOURCE_RECOMMEND; threadId = template.id }

            // The params travel under the articleTransferParams key as a Parcelable extra.
            RouteBuilder.build("publish/article").withParcelable("articleTransferParams", params).navigate(app)
            val editor = Robolectric.buildActivity(PublishArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            ProfileStart.waitFor { "Show us your lake at dusk" in texts(editor.window.decorView) }
        } finally {
            server.stop()
        }
    }

    /**
     * The list is measured and laid out at 1080 by 1920 first, because an unlaid RecyclerView has
     * no row views to read.
     */
    private fun texts(view: View): List<String> {
        if (view is RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}

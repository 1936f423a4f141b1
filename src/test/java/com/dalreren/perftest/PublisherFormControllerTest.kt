/*
 * Builds a PublisherFormController with only the rich editor view and the helpers it needs, and
 * binds poll callbacks that record each removed option and each removed image list. The tests then
 * drive its pollHandler as option rows would. A changeable option may be removed or lose its
 * image; one that is not changeable stays, and for images a toast is shown instead. JUnit makes a
 * new instance for each test, so the recording lists start empty every time.
 */
package com.dalreren.perftest

import android.app.Application
import android.net.Uri
import android.view.View
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.resources.R
import com.oplus.richtext.editor.view.ArticleRichRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The poll editor's option actions as the option rows call them through the screen's
 * [PublisherFormController]: options a poll already counts stay, new ones go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublisherFormControllerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled by the option-removal callback; the tests compare it with the rows they passed in.
     */
    private val removedOptions = mutableListOf<BaseCommentItem>()
    private val removedImages = mutableListOf<List<AttachmentInfoDTO>>()

    private fun controller(): PublisherFormController = PublisherFormController.create(
        null, ArticleRichRecyclerView(app, null), PublisherFocusInfoHelper(), PublisherDeleteHelper(),
        ContentLimitTipsHelper(), null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null,
    ).apply {
        // Only the fifth callback, which receives the removed row, and the sixth, which receives
        // the removed images, record anything; the first four are left null.
        bindPollCallbacks(
            null, null, null, null,
            { _, _, item, _ -> removedOptions.add(item) },
            { _, images, _ -> removedImages.add(images) },
            { true },
        )
    }

    /**
     * Wraps a choice labelled A in an article row; changeable false marks an option the poll
     * already counts, and an image Uri, if given, becomes the option's attachment.
     */
    private fun optionRow(changeable: Boolean, image: Uri? = null): BaseCommentItem =
        ArticleItemFactory.newArticleItem(ChoiceItem.create("A").apply {
            isChangeable = changeable
            this.image = image?.let { AttachmentUiModel.fromUri(it) }
        })

    @Test
    fun aNewOptionIsRemovedAndACountedOneStays() {
        val pollHandler = controller().pollHandler!!
        val newOption = optionRow(changeable = true)
        val countedOption = optionRow(changeable = false)

        assertTrue(pollHandler.canHandleLongClick())
        // Both rows go through the same click path with true as the first argument; only the
        // changeable one may reach removedOptions.
        pollHandler.handleOptionClick(true, View(app), newOption, null)
        pollHandler.handleOptionClick(true, View(app), countedOption, null)

        assertEquals(listOf(newOption), removedOptions)
    }

    @Test
    fun aCountedOptionKeepsItsImageAndTellsWhy() {
        val pollHandler = controller().pollHandler!!
        val image = Uri.parse("content://media/external/images/media/7")

        // A counted option with an image must leave removedImages empty and show the
        // can-not-change tip as a toast.
        pollHandler.onPollImageRemoved(View(app), optionRow(changeable = false, image = image))
        assertTrue(removedImages.isEmpty())
        assertEquals(app.getString(R.string.publisher_poll_option_can_not_change_tips), ShadowToast.getTextOfLatestToast())

        pollHandler.onPollImageRemoved(View(app), optionRow(changeable = true, image = image))
        // The changeable row's image arrives as a one-element list whose url is the Uri's string
        // form.
        assertEquals(image.toString(), removedImages.single().single().url)
    }
}

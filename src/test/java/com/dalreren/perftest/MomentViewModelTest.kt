/*
 * Builds MomentViewModel directly over the profile DAO and the default repositories, with
 * AppWiring wiring the backend, and reads its LiveData through awaitValue. Each test sets a load
 * state, triggers a local-draft load and checks the rows returned; the first test also saves,
 * reloads and posts. setUp fixes user 7 and a token before any editor exists, and tearDown resets
 * AppConfig after each test.
 */
package com.dalreren.perftest

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.createThreadLoadState
import com.oplus.community.server.CircleArea
import com.oplus.community.server.OperateArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A new moment through its view model: the rows it starts with, the text kept as the local
 * draft, the draft restored by the next editor and published to the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MomentViewModelTest {

    /**
     * One DAO is shared by every editor in a test, so a draft saved by the first editor is read by
     * the second.
     */
    private val dao by lazy { DaoProvider.provideProfileDao(DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication())) }

    @Before
    fun setUp() {
        AppWiring.wire()
        // User 7 matches the user id that hasLocalDraft is asked about below.
        ServiceHolder(RuntimeEnvironment.getApplication()).onUserInfoChanged(UserInfo(7L))
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aMomentKeptAsLocalDraftIsRestoredAndPublished() {
        val first = newEditor()
        // The loaded rows are added to threadItems because textOf reads that list.
        first.threadItems.addAll(loadRows(first, restore = false))
        textOf(first).text = SpannableStringBuilder("Mist over the pier")
        // The save completes asynchronously, so its effect is polled through the DAO for user 7
        // and the moment type.
        first.saveDraftToLocal(null, null)
        awaitTrue { runBlocking { PublishDraftHelper.hasLocalDraft(dao, 7L, ThreadLoadParams.TYPE_MOMENT) } }

        val second = newEditor()
        // restore = true asks the load to take the saved local draft; the text check that follows
        // shows it did.
        second.threadItems.addAll(loadRows(second, restore = true))
        assertEquals("Mist over the pier", textOf(second).text.toString())
        val circle = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }
        (second.threadItems.first { it.content is CircleItem }.content as CircleItem).circleInfo = CircleInfoDTO(id = circle.id)
        // The user has not joined the circle yet: the join is answered first, then the post.
        val posted = second.postResultLiveData.awaitValue({ it is Result.Error || (it as? Result.Success)?.data is Event.ThreadPosted }) {
            // awaitValue runs this block and waits for a value matching the predicate: any Error,
            // or a Success carrying ThreadPosted. Other values are passed over.
            second.triggerRefresh()
        }.also { if (it is Result.Error) throw it.exception }

        // The thread is read back from the server by its id, so the checks cover the stored
        // content rather than the view model's state.
        val threadId = ((posted as Result.Success).data as Event.ThreadPosted).threadId
        val article = runBlocking { DefaultPublisherRepository().getArticleInfo(threadId) } as Result.Success
        // Only containment is checked, so any wrapping the server keeps around the text does not
        // fail it.
        assertTrue(article.data.content!!.contains("Mist over the pier"))
        assertEquals(circle.id, article.data.circle?.id)
    }

    /** A moment opened from an operator's template starts with its text, circle and topics. */
    @Test
    fun aMomentOpenedFromATemplateStartsWithItsContent() {
        val circle = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }
        val template = OperateArea.publish(AppWiring.server.store, "template", mapOf("circleId" to circle.id, "circleName" to circle.name,
            "text" to "Show us your <b>lake</b>", "topics" to listOf(mapOf("id" to "12", "name" to "Lakes"))))
        // The template is addressed by its published id with SOURCE_RECOMMEND, which points the
        // editor's load at that template.
        val params = ThreadLoadParams.createDefault().apply { source = ThreadLoadParams.SOURCE_RECOMMEND; threadId = template.id }
        val editor = newEditor().apply { threadLoadType = createThreadLoadState(params, false) }

        val rows = loadRows(editor, restore = false)

        // The template's bold markup is dropped, so the text row reads as plain text.
        assertEquals("Show us your lake", rows.firstNotNullOf { it.content as? TextItem }.text.toString())
        assertEquals(circle.id, rows.firstNotNullOf { it.content as? CircleItem }.circleInfo?.id)
        // Topics reach their LiveData through the main looper, so it is drained before reading.
        ShadowLooper.idleMainLooper()
        assertEquals("Lakes", editor.topicItemsLiveData.value!!.single().name)
    }

    /** A draft kept on the server, opened from the drafts list, comes back with its text and circle. */
    @Test
    fun aServerDraftOpensWithItsContent() {
        val circle = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }
        val body = DraftDetailBody(type = ThreadLoadParams.TYPE_MOMENT, circleId = circle.id, content = "Gulls at low tide")
        // The draft is saved through the repository first, so the editor loads a real server id.
        val saved = runBlocking { DefaultPublisherRepository().saveDraftDetail(body) } as Result.Success
        val editor = newEditor().apply { threadLoadType = createThreadLoadState(ThreadLoadParams.fromDraft(saved.data.id, ThreadLoadParams.TYPE_MOMENT), false) }

        val rows = loadRows(editor, restore = false)

        assertEquals("Gulls at low tide", rows.firstNotNullOf { it.content as? TextItem }.text.toString())
        assertEquals(circle.id, rows.firstNotNullOf { it.content as? CircleItem }.circleInfo?.id)
    }

    /** An image shared into the app opens a moment that takes the image to upload. */
    @Test
    fun anImageSharedIntoTheAppIsTakenByTheMoment() {
        val image = Uri.parse("content://media/external/images/media/31")
        // The share is given as plain extras (action, type and EXTRA_STREAM with the content URI),
        // and ShareIntentMapper turns them into load params.
        val shared = Intent().putExtra("action", Intent.ACTION_SEND).putExtra("type", "image/png").putExtra(Intent.EXTRA_STREAM, image)
        val editor = newEditor().apply { threadLoadType = createThreadLoadState(ShareIntentMapper.parseIntent(shared), false) }

        loadRows(editor, restore = false)

        // attachmentState pairs a flag with the image URIs; the test expects true and exactly the
        // shared URI.
        assertEquals(true to listOf(image), editor.attachmentState)
    }

    /**
     * Every editor starts with default params; tests that load other content replace
     * threadLoadType before loading.
     */
    private fun newEditor() = MomentViewModel(SavedStateHandle(), dao, DefaultPublisherRepository(), DefaultCircleJoinedListRepository()).apply {
        threadLoadType = createThreadLoadState(ThreadLoadParams.createDefault(), true)
    }

    /**
     * Triggers a local-draft load and waits for the first value that is not Loading. An Error is
     * rethrown so its cause shows, and the Success data is the row list.
     */
    private fun loadRows(editor: MomentViewModel, restore: Boolean) =
        (editor.threadItemsLiveData.awaitValue({ it !is Result.Loading }) { editor.triggerLoadLocalDraft(restore) }.also { if (it is Result.Error) throw it.exception } as Result.Success).data

    private fun textOf(editor: MomentViewModel) = editor.threadItems.first { it.content is TextItem }.content as TextItem

    /**
     * Polls for up to 20 seconds, draining the main looper and sleeping 20 ms each round. A
     * timeout fails the assertion.
     */
    private fun awaitTrue(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue(System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}

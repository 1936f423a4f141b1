/*
 * Tests the poll view model without any UI, using a local server. `setUp` wires the app, sets the
 * user to id 7 and saves a token, and `tearDown` resets AppConfig. The test loads the new poll's
 * rows into `threadItems` and fills in the options, title and circle. It then triggers the post
 * and reads the thread back through the repository, checking its option texts.
 */
package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.model.entity.ThreadLoadParams
import com.oplus.community.model.entity.createThreadLoadState
import com.oplus.community.server.CircleArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A new poll through its view model: it starts with two empty options and a duration, and
 * the options the user writes are published to the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PollPublishViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        ServiceHolder(RuntimeEnvironment.getApplication()).onUserInfoChanged(UserInfo(7L))
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aNewPollIsPublishedWithTheOptionsWritten() {
        val app = RuntimeEnvironment.getApplication()
        val dao = DaoProvider.provideProfileDao(DatabaseProvider.provideDatabase(app))
        val editor = PollPublishViewModel(SavedStateHandle(), dao, DefaultPublisherRepository(), DefaultCircleJoinedListRepository())
        // The load type is set before the draft load is triggered, so the rows are built for a
        // poll.
        editor.threadLoadType = createThreadLoadState(ThreadLoadParams.create(ThreadLoadParams.TYPE_POLL), false)
        // The rows are awaited until the value is no longer Loading, and the cast fails if the
        // load produced anything other than Success.
        val rows = editor.threadItemsLiveData.awaitValue({ it !is Result.Loading }) { editor.triggerLoadLocalDraft(false) } as Result.Success
        // The view model reads the rows from `threadItems`, so the loaded rows are copied in
        // before any editing.
        editor.threadItems.addAll(rows.data)

        val options = editor.threadItems.mapNotNull { it.content as? EditablePollItem }
        // The two starting options have "A" and "B" as their `optionText`.
        assertEquals(listOf("A", "B"), options.map { it.optionText })
        options[0].setText("Sunrise")
        options[1].setText("Sunset")
        editor.threadItems.firstNotNullOf { it.content as? TitleItem }.text = "Best light?"
        val circle = CircleArea.tables(AppWiring.server.store).circles.values.first { it.name == "Photography" }
        editor.threadItems.firstNotNullOf { it.content as? CircleItem }.circleInfo = CircleInfoDTO(id = circle.id)
        // The wait ends on an Error or on a Success carrying `ThreadPosted`; other Success events
        // are skipped.
        val posted = editor.postResultLiveData.awaitValue({ it is Result.Error || (it as? Result.Success)?.data is Event.ThreadPosted }) {
            editor.triggerRefresh()
        }.also { if (it is Result.Error) throw it.exception }

        val threadId = ((posted as Result.Success).data as Event.ThreadPosted).threadId
        val poll = runBlocking { DefaultPublisherRepository().getArticleInfo(threadId) } as Result.Success
        // The options read back from the server must be the two texts written above.
        assertEquals(listOf("Sunrise", "Sunset"), poll.data.pollOptions!!.map { it.text })
    }
}

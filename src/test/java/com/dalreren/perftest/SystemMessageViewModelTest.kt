/*
 * Exercises SystemMessageViewModel.loadMessages against the in-process server, and against a
 * repository that holds one page back. setUp wires the app, signs in and stores the server's
 * public key; tearDown clears the saved configuration. awaitValue starts a load and waits on
 * messageResult, whose value pairs a refresh flag with the page's Result. The second test uses a
 * queue and a deferred to order two concurrent requests, so the page-2 answer arrives before the
 * refresh's answer.
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.server.MessageArea
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The system notifications, against the server (its stand-in): a refresh after the only message
 * is gone leaves the list empty; a refresh while the next page loads does not skip that page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemMessageViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        SettingsStore.putEncryptedStringSync(AppComponent.instance.context, PublicKeyConfig.storageKey(), AppWiring.server.publicKey)
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aRefreshThatFindsNoMessageEmptiesTheList() {
        val viewModel = SystemMessageViewModel(SocialRepositoryImpl(EncryptUtil.create()))
        val dateFormats = NetworkEnvironment.getLocalizedConfig(Locale.getDefault())
        val system = MessageArea.tables(AppWiring.server.store).system
        // The seeded system messages are copied under the store's monitor, so the finally block
        // can put them back.
        val seeded = synchronized(AppWiring.server.store) { system.toList() }
        viewModel.messageResult.awaitValue { viewModel.loadMessages(true, dateFormats) }
        assertEquals(listOf("Welcome to the community."), viewModel.displayMessages.map { it.content })

        // Empties the server's system messages under the same monitor; the finally block below
        // restores them for later tests.
        synchronized(AppWiring.server.store) { system.clear() }
        try {
            val (refresh, page) = viewModel.messageResult.awaitValue { viewModel.loadMessages(true, dateFormats) }
            // A refresh flag with a Success page shows that the empty list came from a real
            // refresh and not from an error.
            assertTrue(refresh && page is Result.Success)
            assertEquals(emptyList<String?>(), viewModel.displayMessages.map { it.content })
        } finally {
            synchronized(AppWiring.server.store) { system.addAll(seeded) }
        }
    }

    /**
     * The next page is asked, then a refresh starts; the page's answer lands before the refresh's.
     * The load after the refresh must ask page 2 again, so its message is shown.
     */
    @Test
    fun aRefreshDuringLoadMoreKeepsThePageOrder() {
        val asked = LinkedBlockingQueue<Int>()
        val refreshArrived = CompletableDeferred<Unit>()
        // Holds the Job of the load-more request, so the refresh request can join it.
        var loadMore: Job? = null
        val repository = object : SocialRepository by SocialRepositoryImpl(EncryptUtil.create()) {
            override suspend fun getSystemMessageList(page: Int, limit: Int): Result<CommonListData<SystemMessage>> {
                // The first page-2 request is the load-more. It records its Job, signals the test
                // through asked, then suspends until a page-1 request releases it.
                if (page == 2 && loadMore == null) {
                    loadMore = coroutineContext[Job]
                    asked.put(page)
                    refreshArrived.await()
                } else if (loadMore != null && page == 1) {
                    refreshArrived.complete(Unit)
                    loadMore?.join()
                }
                // Pages 1 and 2 each hold one message, m1 or m2, with total 2; page 3 and beyond
                // are empty.
                val items = if (page <= 2) listOf(SystemMessage(id = page.toLong(), content = "m$page")) else emptyList()
                return Result.Success(CommonListData(total = 2, list = items, page = page))
            }
        }
        val viewModel = SystemMessageViewModel(repository)
        val dateFormats = NetworkEnvironment.getLocalizedConfig(Locale.getDefault())
        // The initial refresh loads page 1, giving m1.
        viewModel.messageResult.awaitValue { viewModel.loadMessages(true, dateFormats) }
        viewModel.loadMessages(false, dateFormats)
        // Blocks up to 10 seconds for the load-more's page-2 request; poll returns null on
        // timeout, which fails the equality.
        assertEquals(2, asked.poll(10, TimeUnit.SECONDS))
        // Waits for a result whose refresh flag is set, so the load-more's earlier result, with
        // the flag false, is passed over.
        viewModel.messageResult.awaitValue({ it.first }) { viewModel.loadMessages(true, dateFormats) }
        // This load-more must ask for page 2 again. Had the page counter advanced past it, the
        // empty page 3 would leave only m1 and the list check would fail.
        viewModel.messageResult.awaitValue({ !it.first }) { viewModel.loadMessages(false, dateFormats) }
        assertEquals(listOf("m1", "m2"), viewModel.displayMessages.map { it.content })
    }
}

/*
 * Drives the mention view model through thirteen picks, waiting out each one on the main looper.
 * It then reads the history repository directly, so the order and size being checked are what was
 * stored, not what the view model holds.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The recent-mention history keeps the ten latest picks, the latest first; a pick again moves it first. */
@RunWith(RobolectricTestRunner::class)
class MentionMembersViewModelTest {

    @Test
    fun theHistoryKeepsTheTenLatestMentionsLatestFirst() {
        val app = RuntimeEnvironment.getApplication()
        val history = DefaultMentionHistoryRepository(DatabaseProvider.provideDatabase(app).userListSyncer())
        val viewModel = MentionMembersViewModel(DefaultCircleRepository(), history)
        (1L..12L).forEach { pick(viewModel, SlimUserInfo(it, name = "U$it")) }
        // After twelve picks, 1 and 2 have already dropped out. Picking 5 again moves it to the
        // front without a duplicate, so 3 stays as the tenth entry.
        pick(viewModel, SlimUserInfo(5, name = "U5"))
        val ids = runBlocking { history.getAllHistory() }.map { it.id }
        assertEquals(listOf(5L, 12L, 11L, 10L, 9L, 8L, 7L, 6L, 4L, 3L), ids)
    }

    private fun pick(viewModel: MentionMembersViewModel, user: SlimUserInfo) {
        // The wait compares by identity, so a re-pick built as a new object still ends the wait
        // once the view model posts it.
        val picked = viewModel.selectedMember.value
        viewModel.selectMember(user)
        // The selection arrives asynchronously, so this polls for up to 20 seconds, running queued
        // main-thread work and sleeping 5 ms between checks. check throws IllegalStateException on
        // timeout.
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.selectedMember.value === picked) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }
}

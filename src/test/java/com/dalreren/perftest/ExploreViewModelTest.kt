/*
 * Runs the explore view model end to end. AppWiring connects the app to a test server and a
 * sign-in token is saved; then the banner, small-banner and thread loads are each triggered and
 * awaited before the built sections are read. The assertions rely on the server's seeded content,
 * such as the banner titled "Photo contest" and the thread "Golden hour".
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.model.entity.CircleArticle
import com.platform.usercenter.account.ams.AcLocalAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The explore feed built from the community server (its stand-in) through the app's
 * repository: the banner and the entry tiles as sections, the threads with the creators'
 * ranking among them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExploreViewModelTest {

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun theFeedShowsTheServersSectionsAndThreads() {
        val viewModel = ExploreViewModel(DefaultExploreRepository(), DefaultCommonRepository())

        viewModel.bannerLiveData.awaitValue { viewModel.refreshBanner() }
        viewModel.smallBannerLiveData.awaitValue { viewModel.refreshSmallBanner() }
        // awaitValue skips every emitted value other than a Result.Success, and times out if none
        // arrives.
        viewModel.kocAndThreadsLiveData.awaitValue({ it is Result.Success }) { viewModel.loadThreads(isRefresh = true) }

        // The two single() calls also check that there is exactly one banner item and that it
        // holds exactly one banner.
        assertEquals("Photo contest", viewModel.buildBannerItems().single().data.banners.single().content.title)
        assertEquals("Topics", viewModel.buildSmallBannerSection().single().data.banners.single().title)
        val rows = viewModel.getThreadsSnapshot()
        assertTrue(rows.any { (it.data as? CircleArticle)?.title == "Golden hour" })
        // The ranking row is mixed into the thread rows, so the snapshot has to hold both a
        // CircleArticle and a RankingFeedItem.
        assertTrue(rows.any { it is RankingFeedItem })
    }
}

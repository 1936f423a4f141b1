package com.dalreren.perftest

import android.app.Application
import com.oplus.community.circle.entity.CircleRequest
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The join requests of a private circle as its owner sees and answers them, against the server
 * (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CircleRequestViewModelTest {

    private lateinit var repository: DefaultCircleRepository
    private lateinit var ownerToken: String

    @Before
    fun setUp() {
        AppWiring.wire()
        repository = DefaultCircleRepository()
        ownerToken = AcLocalAccounts.signIn().accessToken
        AppConfig.saveToken(ownerToken)
    }

    @Test
    fun theOwnerSeesARequestWithItsReasonAndApprovingItMakesAMember() {
        val circleId = (runBlocking { repository.createCircle("Quiet readers", "", "Books", true, "Reading club") } as Result.Success).data.toLong()
        val applicant = AppWiring.server.store.addUser("Dan", token = "dan-token")
        AppConfig.saveToken("dan-token")
        assertEquals(Result.Success(true), runBlocking { repository.requestToJoinCircle(circleId, "I read a lot") })
        AppConfig.saveToken(ownerToken)

        val viewModel = CircleRequestViewModel(repository)
        val (refresh, page) = viewModel.handleResult.awaitValue { viewModel.getRequestList(circleId, isRefresh = true) }
        assertTrue(refresh && page is Result.Success)
        val request: CircleRequest = (viewModel.requestSnapshot.single() as CircleRequestListItem.RequestItem).request
        assertEquals(applicant.id, request.user?.getId())
        assertEquals("I read a lot", request.content)

        assertEquals(Result.Success(true), viewModel.loading.awaitValue { viewModel.handleCircleRequest(request.id, true) })
        val members = runBlocking { repository.getCircleMembers(circleId, 1, 20) }.list.map { it.getId() }
        assertTrue(applicant.id in members)
    }
}

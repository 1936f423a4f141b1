package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.circle.entity.Member
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A circle owner making a member a manager and then removing them, against the server (its
 * stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageMembersViewModelTest {

    private lateinit var repository: DefaultCircleRepository

    @Before
    fun setUp() {
        AppWiring.wire()
        repository = DefaultCircleRepository()
    }

    @Test
    fun theOwnerGrantsAMemberTheManagerRoleAndRemovesThem() {
        val ownerToken = AcLocalAccounts.signIn().accessToken
        AppConfig.saveToken(ownerToken)
        val circleId = (runBlocking { repository.createCircle("Hikers", "", "Trails", false, "Walks") } as Result.Success).data.toLong()
        AppWiring.server.store.addUser("Eve", token = "eve-token")
        AppConfig.saveToken("eve-token")
        assertEquals(Result.Success(true), runBlocking { repository.joinCircle(circleId) })
        AppConfig.saveToken(ownerToken)

        val viewModel = ManageMembersViewModel(SavedStateHandle(mapOf("key_circle_id" to circleId)), repository)
        val eve = member(circleId, "Eve")
        assertEquals(Result.Success(true), viewModel.permissionResult.awaitValue({ it !is Result.Loading }) { viewModel.changeUserManager(eve, true) })
        assertEquals(5, member(circleId, "Eve").identityType)

        assertEquals(Result.Success(true), viewModel.removeResult.awaitValue({ it !is Result.Loading }) { viewModel.selectUser(eve) })
        assertEquals(listOf("User ${AcLocalAccounts.signIn().ssoid}"), members(circleId).map { it.nickname })
    }

    private fun members(circleId: Long): List<Member> = runBlocking { repository.getCircleMembers(circleId, 1, 20) }.list

    private fun member(circleId: Long, name: String): Member = members(circleId).first { it.nickname == name }
}

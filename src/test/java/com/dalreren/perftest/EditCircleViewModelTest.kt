package com.dalreren.perftest

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.data.ocs.api.ImageService
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Editing a circle's description, against the server (its stand-in); only its managers may.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditCircleViewModelTest {

    private lateinit var repository: DefaultCircleRepository

    @Before
    fun setUp() {
        AppWiring.wire()
        repository = DefaultCircleRepository()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
    }

    @Test
    fun theOwnerChangesTheDescriptionAndAMemberMayNot() {
        val circleId = (runBlocking { repository.createCircle("Chess", "", "Openings", false, "Games") } as Result.Success).data.toLong()
        val images = DefaultImageRepository(RuntimeEnvironment.getApplication(), ServiceRegistry.getService(ImageService::class.java))
        val viewModel = EditCircleViewModel(SavedStateHandle(mapOf("key_circle_id" to circleId)), repository, images)

        val saved = viewModel.publishResult.awaitValue({ it !is Result.Loading }) { viewModel.publishCover(Uri.EMPTY, "Endgames too") }
        assertEquals(Result.Success(true), saved)
        assertEquals("Endgames too", (runBlocking { repository.getCircleInfo(circleId) } as Result.Success).data.introduction)

        AppWiring.server.store.addUser("Finn", token = "finn-token")
        AppConfig.saveToken("finn-token")
        val refused = viewModel.publishResult.awaitValue({ it !is Result.Loading }) { viewModel.publishCover(Uri.EMPTY, "Mine now") }
        assertEquals(403, ((refused as Result.Error).exception as ApiException).code)
    }
}

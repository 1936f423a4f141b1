package com.dalreren.perftest

import android.app.Application
import com.oplus.community.data.ocs.api.ImageService
import com.platform.usercenter.account.ams.AcLocalAccounts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Creating a circle: the create-circle view model's name check, and the circle the server (its
 * stand-in) then holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCircleViewModelTest {

    private lateinit var viewModel: CreateCircleViewModel

    @Before
    fun setUp() {
        AppWiring.wire()
        AppConfig.saveToken(AcLocalAccounts.signIn().accessToken)
        viewModel = CreateCircleViewModel(DefaultCircleRepository(), DefaultImageRepository(RuntimeEnvironment.getApplication(), ServiceRegistry.getService(ImageService::class.java)))
    }

    /** The next test class starts signed out. */
    @After
    fun tearDown() {
        AppConfig.reset()
    }

    @Test
    fun aNewCircleIsCreatedAndItsNameIsThenTaken() {
        assertEquals(Result.Success(true), checkName("Night sky"))
        assertEquals(Result.Success(false), checkName("photography"))

        // The form's cover upload is left out here (the host's file descriptors need the test JVM's
        // java.io opened): the view model hands the uploaded cover's url to this call.
        val created = runBlocking { DefaultCircleRepository().createCircle("Night sky", "https://cdn.example/cover.png", "Stars and the moon", false, "Be kind") }

        assertTrue((created as Result.Success).data.toLong() > 0)
        assertEquals(Result.Success(false), checkName("Night sky"))
    }

    private fun checkName(name: String) =
        viewModel.nameDuplicateResult.awaitValue({ it !is Result.Loading }) { viewModel.setName(name) }
}

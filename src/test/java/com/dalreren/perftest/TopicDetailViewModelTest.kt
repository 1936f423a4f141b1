package com.dalreren.perftest

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.ui.isErrorStateDeleted
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A topic the server does not have takes the app's "topic deleted" path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicDetailViewModelTest {

    @Test
    fun anUnknownTopicIsShownAsDeleted() {
        AppWiring.wire()
        val viewModel = TopicDetailViewModel(
            SavedStateHandle(mapOf("key_topic_item" to TopicItem(id = "no-such-topic"))),
            DefaultTopicRepository(),
            DefaultCommonRepository(),
        )

        val answer = viewModel.topicDetail.awaitValue({ it !is Result.Loading }) { viewModel.loadTopicDetail() }

        assertTrue(answer.isErrorStateDeleted())
    }
}

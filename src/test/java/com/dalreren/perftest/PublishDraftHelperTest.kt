package com.dalreren.perftest

import android.app.Application
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.model.entity.ThreadLoadParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The editor's local draft: saved for the user and kind of thread, found again, and a draft
 * built from unchanged rows counts as the same (so it is not saved again) while an edit does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublishDraftHelperTest {

    @Test
    fun aLocalDraftIsKeptUntilDeletedAndOnlyChangesCount() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SettingsStore.initialize(app)
        val dao = DaoProvider.provideProfileDao(DatabaseProvider.provideDatabase(app))
        val moment = ThreadLoadParams.TYPE_MOMENT
        val rows = listOf(TextItem.create("Half a thought"))
        val topics = listOf(TopicItem(id = "3", name = "Lakes"))
        val draft = PublishDraftHelper.buildDraftBean(7L, moment, rows, topics, null)

        PublishDraftHelper.saveDraft(dao, draft)
        assertTrue(PublishDraftHelper.hasLocalDraft(dao, 7L, moment))
        assertFalse(PublishDraftHelper.hasLocalDraft(dao, 7L, ThreadLoadParams.TYPE_ARTICLE))
        assertTrue(draft.isSameContent(PublishDraftHelper.buildDraftBean(7L, moment, rows, topics, null)))
        val edited = listOf(TextItem.create("Half a thought, finished"))
        assertFalse(draft.isSameContent(PublishDraftHelper.buildDraftBean(7L, moment, edited, topics, null)))

        PublishDraftHelper.deleteDraft(dao, ThreadLoadRequest(7L, moment, "", false))
        assertFalse(PublishDraftHelper.hasLocalDraft(dao, 7L, moment))
    }
}

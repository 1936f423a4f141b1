/*
 * Exercises the app's Room database through DatabaseProvider and the DAO providers. One test
 * writes a user, a draft, a mention entry and a setting, then closes and reopens the database to
 * show they were persisted. The others check mention trimming, draft replacement keyed by user and
 * article type, and deletion of a circle-following row. The last builds a version 14 file by hand
 * and checks that a draft survives the migration.
 */
package com.oplus.community.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.dalreren.perftest.DaoProvider
import com.dalreren.perftest.DatabaseProvider
import com.dalreren.perftest.SettingsStore
import com.oplus.community.common.db.bean.ArticleDraftsBean
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.database.model.CircleFollowingBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun userDraftMentionsAndSettingsSurviveARestart() = runBlocking {
        SettingsStore.initialize(app)
        var db = DatabaseProvider.provideDatabase(app)
        DaoProvider.provideUserDao(db).insert(UserInfo(7L, nickname = "Ann"))
        DaoProvider.provideProfileDao(db).saveDraft(ArticleDraftsBean(userId = 7, articleType = 1, content = "[\"hi\"]"))
        // The second argument caps how many entries are kept; with a cap of 10, this single entry
        // stays.
        DaoProvider.provideBlacklistDao(db).syncSlice(SlimUserInfo(5, name = "Bob", ordinal = 1), 10)
        SettingsStore.putValue("key_agreed_user_agreement_version", 3L)
        // Closing first means the reads below come from the reopened file, not from the earlier
        // connection.
        db.close()

        db = DatabaseProvider.provideDatabase(app)
        assertEquals("Ann", DaoProvider.provideUserDao(db).observeDefault().first()?.nickname)
        assertEquals("[\"hi\"]", DaoProvider.provideProfileDao(db).getDraft(7, 1)?.content)
        assertEquals(listOf("Bob"), DaoProvider.provideBlacklistDao(db).fetchUsers().map { it.name })
        assertEquals(3L, SettingsStore.getValue("key_agreed_user_agreement_version", 0L))
        db.close()
    }

    @Test
    fun mentionHistoryKeepsOnlyTheNewestMentions() = runBlocking {
        val mentions = DaoProvider.provideBlacklistDao(DatabaseProvider.provideDatabase(app))
        (1L..4L).forEach { mentions.syncSlice(SlimUserInfo(it, name = "u$it", ordinal = it), 3) }
        assertEquals(listOf(4L, 3L, 2L), mentions.fetchUsers().map { it.id })
    }

    @Test
    fun aSavedDraftReplacesTheDraftOfTheSameUserAndMode() = runBlocking {
        val drafts = DaoProvider.provideProfileDao(DatabaseProvider.provideDatabase(app))
        drafts.saveDraft(ArticleDraftsBean(userId = 7, articleType = 1, content = "first"))
        drafts.saveDraft(ArticleDraftsBean(userId = 7, articleType = 1, content = "second"))
        // Same user but article type 2, so this is a separate draft that neither the replacement
        // nor the delete touches.
        drafts.saveDraft(ArticleDraftsBean(userId = 7, articleType = 2, content = "moment"))
        assertEquals("second", drafts.getDraft(7, 1)?.content)
        drafts.deleteDraft(7, 1)
        assertNull(drafts.getDraft(7, 1))
        assertEquals("moment", drafts.getDraft(7, 2)?.content)
    }

    @Test
    fun leavingACircleRecordIsDeleted() = runBlocking {
        val following = DaoProvider.provideSettingsDao(DatabaseProvider.provideDatabase(app))
        following.insertCircleFollowing(CircleFollowingBean(3, 99))
        // The row is deleted by an equal bean, and the lookup that follows is by its first field,
        // 3.
        following.deleteCircleFollowing(CircleFollowingBean(3, 99))
        assertNull(following.findCircleFollowing(3))
    }

    @Test
    fun aDraftOfVersion14KeepsItsContentThroughTheMigrationTo15() = runBlocking {
        // Builds the old file at the path the provider opens, so the next provideDatabase call
        // finds it and migrates it.
        val file = app.getDatabasePath("oplus_community.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            AppDatabase_Impl.CREATE_STATEMENTS.forEach { old.execSQL(it.replace(", `aigc_type` INTEGER NOT NULL DEFAULT 0", "")) }
            old.execSQL("INSERT INTO article_drafts (user_id, article_type, content, update_time) VALUES (?, ?, ?, ?)", arrayOf(7, 1, "kept", 1))
            // Setting the user version to 14 makes the provider treat the file as an older
            // database and migrate it to 15.
            old.version = 14
        }
        val draft = DaoProvider.provideProfileDao(DatabaseProvider.provideDatabase(app)).getDraft(7, 1)
        assertEquals("kept", draft?.content)
        // The row existed before the column did, so it takes the column's default, 0.
        assertEquals(0, draft?.aigcType)
    }
}

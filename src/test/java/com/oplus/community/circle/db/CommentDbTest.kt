/*
 * Checks the comment DAO's paging source against a Room database in Robolectric. Each test builds
 * comments whose content follows the id, so id 1 holds c1. It loads pages through
 * PagingSource.load with explicit keys and sizes. The expected pages show that keys are row
 * offsets within one article's comments, in id order. They also show that a write to the table
 * invalidates an open source once Room's invalidation tracker runs.
 */
package com.oplus.community.circle.db

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import com.dalreren.perftest.CommentEntity
import com.dalreren.perftest.UserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Config swaps in the plain Application class, so the app's own Application class is not created
 * for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentDbTest {

    /**
     * A database file named comments.db in the test application's storage. Main-thread queries are
     * allowed because the tests call the DAO from runBlocking on the test thread.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CommentDb::class.java, "comments.db")
        .allowMainThreadQueries().build()
    private val author = UserProfile(1, "", "Ann")

    /**
     * Builds one comment per id for the article, all by the same author, with content "c" plus the
     * id.
     */
    private fun comments(articleId: Long, ids: LongRange) =
        ids.map { CommentEntity(commentId = it, articleId = articleId, content = "c$it", author = author) }

    @Test
    fun cachedCommentsPageFromTheDatabase() = runBlocking {
        // Article 8's comment, id 6, must not show up in article 9's pages.
        db.commentDao().insertComments(comments(9, 1L..5L) + comments(8, 6L..6L))
        val source = db.commentDao().pagingSource(9)
        // Refresh with a null key starts at the first row, so a load of 2 gives c1 and c2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c1", "c2"), first.data.map { it.content })
        // Append at key 4 with size 2 reaches only the fifth and last row, c5, so nextKey is null.
        val last = source.load(PagingSource.LoadParams.Append(4, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c5"), last.data.map { it.content })
        assertNull(last.nextKey)
    }

    @Test
    fun aPrependFromARefreshMidListLoadsOnlyTheRowsBefore() = runBlocking {
        db.commentDao().insertComments(comments(9, 1L..5L))
        val source = db.commentDao().pagingSource(9)
        // Refresh at key 2 skips two rows, giving c3 and c4.
        val middle = source.load(PagingSource.LoadParams.Refresh(2, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c3", "c4"), middle.data.map { it.content })
        // The prepend asks for 3 rows, but only the 2 rows before offset 2 exist, and prevKey is
        // null once the list's start is reached.
        val before = source.load(PagingSource.LoadParams.Prepend(middle.prevKey!!, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("c1", "c2"), before.data.map { it.content })
        assertNull(before.prevKey)
    }

    @Test
    fun newCommentsInvalidateTheOpenPages() = runBlocking {
        val source = db.commentDao().pagingSource(9)
        source.load(PagingSource.LoadParams.Refresh(null, 2, false))
        db.commentDao().insertComments(comments(9, 1L..1L))
        // refreshAsync schedules the tracker's change check; idling the main looper and then
        // polling give it time to finish.
        db.invalidationTracker.refreshAsync()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // Polls up to 2000 times at 10 ms each, about 20 seconds, then asserts, so a missed
        // invalidation fails instead of hanging.
        repeat(2000) { if (!source.invalid) Thread.sleep(10) }
        assertTrue(source.invalid)
    }
}

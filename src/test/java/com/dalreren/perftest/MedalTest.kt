/*
 * Checks medal model logic on objects parsed from JSON with Gson: the status derived from the
 * receivable, acquired and equipped flags, the lit state, id matching, series grouping and task
 * progress. It also checks a pick result's round trip through a parceled Intent.
 */
package com.dalreren.perftest

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import com.google.gson.Gson
import com.oplus.microfiche.entity.ResultMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MedalTest {

    private fun medal(json: String): Medal = Gson().fromJson(json, Medal::class.java)

    @Test
    fun theDetailsButtonFollowsTheUsersStateForTheMedal() {
        // What the details page offers: claim (1), wear (2), nothing more to do (3), nothing yet (0).
        assertEquals(Medal.STATUS_NONE, medal("""{"id":"1"}""").userInfo().status())
        // receivable alone gives the claimable status.
        assertEquals(Medal.STATUS_CLAIMABLE, medal("""{"id":"1","receivable":true}""").userInfo().status())
        // Adding acquired gives the acquired status even though receivable is still true.
        assertEquals(Medal.STATUS_ACQUIRED, medal("""{"id":"1","receivable":true,"acquired":true}""").userInfo().status())
        assertEquals(Medal.STATUS_EQUIPPED, medal("""{"id":"1","acquired":true,"equipped":true}""").userInfo().status())

        val claimable = medal("""{"id":"7","receivable":true}""")
        assertTrue(claimable.userInfo().isClaimable())
        // A claimable medal is not lit yet, while acquired alone lights one.
        assertFalse(claimable.isLit())
        assertTrue(medal("""{"id":"7","acquired":true}""").isLit())
        assertTrue(claimable.matchesId("7"))
        // A null id never matches.
        assertFalse(claimable.matchesId(null))
    }

    @Test
    fun aSeriesListsItsMedals() {
        // A medal carrying a medals array is a series; groupName becomes its title and the nested
        // entries its series list.
        val series = medal("""{"id":"s","groupName":"Explorer","medals":[{"id":"a"},{"id":"b","acquired":true}]}""")
        assertTrue(series.isSeries())
        assertEquals(2, series.seriesCount())
        assertEquals("Explorer", series.title())
        // Index 1 is the acquired medal "b".
        assertTrue(series.seriesList()!![1].isLit())
        assertFalse(medal("""{"id":"a"}""").isSeries())
    }

    @Test
    fun aTasksProgressIsAFractionOfItsTarget() {
        val task = MedalTaskInfo("Post 10 threads", 4, 10, false)
        // Progress is current over target: 4 / 10 = 0.4; the text is the pair in parentheses with
        // a leading space.
        assertEquals(0.4, task.progress(), 1e-9)
        assertEquals(" (4/10)", task.progressText())
        assertFalse(task.isCompleted())
        // 12 of 10 counts as completed, so a count above the target is accepted.
        assertTrue(MedalTaskInfo("Post 10 threads", 12, 10, false).isCompleted())
        // A target of 0 with the completed flag set still gives full progress, 1.0.
        assertEquals(1.0, MedalTaskInfo("Log in", 0, 0, true).progress(), 1e-9)
    }

    @Test
    fun aPickResultTravelsInAnIntent() {
        val media = listOf(ResultMedia(Uri.parse("content://media/1"), MediaTypes.MediaKind.IMAGE))
        val result = PickResult(true, media)
        // A Parcel from obtain() is recycled in finally, whether or not the assertions pass.
        val parcel = Parcel.obtain()
        try {
            val intent = result.toIntent(Intent())
            // Writing the intent to a parcel and reading it back from position 0 checks that the
            // result survives real parceling, not only in-memory extras.
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val back = PickResult.fromIntent(Intent.CREATOR.createFromParcel(parcel))
            // The result that comes back must equal the original, media list and original flag
            // included.
            assertEquals(result, back)
            assertTrue(back!!.isOriginal)
        } finally {
            parcel.recycle()
        }
        // An intent without the result's extras gives null.
        assertNull(PickResult.fromIntent(Intent()))
    }
}

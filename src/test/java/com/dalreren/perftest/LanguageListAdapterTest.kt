/*
 * Checks that selecting a language marks only that entry and clears the previous one, matching by
 * content because a new object is passed. It also checks that a later null or empty list leaves
 * the two earlier entries in place.
 */
package com.dalreren.perftest

import android.app.Application
import com.oplus.community.common.entity.LanguageInfoDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageListAdapterTest {

    @Test
    fun choosingALanguageSelectsItAloneAndAnEmptyListKeepsTheLanguagesShown() {
        // The system entry has an empty code and starts out selected.
        val system = LanguageInfoDTO(code = "", name = "Follow system", isSelected = true)
        val english = LanguageInfoDTO(code = "en", name = "English")
        val adapter = LanguageListAdapter(null)
        adapter.setLanguages(mutableListOf(system, english))

        // A separate object with the same code and name is passed, yet the flags change on the
        // objects the adapter holds.
        adapter.selectLanguage(LanguageInfoDTO(code = "en", name = "English"))
        assertTrue(english.isSelected)
        assertFalse(system.isSelected)

        adapter.setLanguages(null)
        adapter.setLanguages(mutableListOf())
        // Neither the null nor the empty list replaced the two entries.
        assertEquals(2, adapter.itemCount)
    }
}

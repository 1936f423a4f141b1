package com.dalreren.perftest

import android.app.Application
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search results (S2): a search for words of a seeded thread finds that thread on its first page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchArticlesPagingSourceTest {

    @Before
    fun setUp() {
        AppWiring.wire()
    }

    @Test
    fun aSearchFindsTheSeededThread() {
        val source = SearchArticlesPagingSource("battery saver", null, null, null, lazyDateFormats().value, ArticleSearchRepository())
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 20, false)) }
            as PagingSource.LoadResult.Page
        val titles = page.data.mapNotNull { (it.data as? ArticleResultItem)?.article?.title }
        assertEquals(listOf("Battery saver"), titles)
    }
}

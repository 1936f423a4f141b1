package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The thread results of a search: threads matching the query in the chosen order and time range,
 * inside the selected circle if any, under a "might be interested" row.
 */
class ArticleSearchViewModel(
    private val repository: ArticleSearchRepository = ArticleSearchRepository(),
) : PagedViewModel<Any>() {

    private val sortFilterParam = MutableLiveData<FilterParam?>()
    val sortFilterParamLiveData: LiveData<FilterParam?> = sortFilterParam

    private val timeFilterParam = MutableLiveData<FilterParam?>()
    val timeFilterParamLiveData: LiveData<FilterParam?> = timeFilterParam

    private var circle: CircleInfoDTO? = null

    fun updateSortFilterParam(param: FilterParam) {
        sortFilterParam.value = param
    }

    fun updateTimeFilterParam(param: FilterParam) {
        timeFilterParam.value = param
    }

    /**
     * The filters chosen last time, or [defaults] when none were kept.
     */
    fun loadFilterParams(context: Context, defaults: Pair<FilterParam, FilterParam>): Pair<FilterParam, FilterParam> =
        repository.getSearchFilterParams(context) ?: defaults

    /**
     * Keeps [sort] and [time] for the next searches.
     */
    suspend fun searchWithFilters(sort: FilterParam, time: FilterParam) = withContext(Dispatchers.IO) {
        repository.saveSearchFilterParams(sort, time)
    }

    fun selectCircle(circle: CircleInfoDTO?) {
        this.circle = circle
    }

    fun shareArticle(article: CircleArticle) {
        val activity = AppComponent.instance.currentActivity ?: return
        val text = listOfNotNull(article.contentTitle, article.shareUrl).joinToString("\n")
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    override fun createPagingSource(query: String, dateFormats: DateFormats): PagingSource<Int, PageItem<Any>> =
        SearchArticlesPagingSource(
            query,
            sortFilterParam.value?.id,
            timeFilterParam.value?.id,
            circle?.id,
            dateFormats,
            repository,
        )
}

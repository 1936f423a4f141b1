/*
 * Serves circle categories and articles by calling a CircleService proxy, and caches the category
 * list as JSON in SettingsStore under "key_circle_categories". saveCategories writes that JSON,
 * and categoriesFlow reads it back, parsing each stored string into a list through a Flow wrapper
 * and a collector that share the repository's Gson. Both fetch methods map HTTP 200 to
 * Result.Success and route other codes and thrown exceptions to Result.Failure.
 */
package com.dalreren.perftest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.community.circle.entity.CircleCategory
import com.oplus.community.circle.repository.CircleService
import com.oplus.community.model.entity.CircleArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CircleDiscoverRepository : DiscoverRepository {
    private val circleServiceProxy = NetworkDefaults.instance.createCircleService(CircleService::class.java)
    private val gson = Gson()

    /**
     * A new wrapper is built on every read, and the empty-string default means that when nothing
     * has been saved yet, the flow emits null.
     */
    override val categoriesFlow: Flow<List<CircleCategory>?>
        get() {
            val backingFlow = SettingsStore.getFlow("key_circle_categories", "")
            return CircleCategoryFlow(backingFlow, this)
        }

    override suspend fun fetchCategories(): Result<List<CircleCategory>> {
        return try {
            val response = circleServiceProxy.getCircleCategories()
            // The !! on body throws NullPointerException when a 200 response has no body, and the
            // catch below turns that into Failure too.
            if (response.code == 200) {
                Result.Success(response.body!!)
            } else {
                throwServerError(response.code, response.message)
            }
        } catch (e: Exception) {
            // Errors that are not ExpectedException are logged; ApiError and BusinessException
            // also get their own handling before being wrapped.
            if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            Result.Failure(e)
        }
    }

    override suspend fun fetchCircleArticles(
        id: String,
        sort: DiscoverRepository.SortType,
        page: Int
    ): Result<CommentPage<CircleArticle>> {
        val result: Result<CommentPage<CircleArticle>> = try {
            val proxy = circleServiceProxy
            // Pages are requested 20 items at a time, and the same size is passed to
            // applyPagingResult below.
            val req = proxy.service().getArticlesInKindOfCircles(id, sort.value, page, 20)

            if (req.code == 200) {
                Result.Success(req.body!!)
            } else {
                throwServerError(req.code, req.message)
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
            if (e is ApiError) e.handleError()
            if (e is BusinessException) e.handleUserDeactivatedError()
            Result.Failure(e)
        }

        return result.applyPagingResult(page, 20)
    }

    override suspend fun saveCategories(categories: List<CircleCategory>) {
        val json = gson.toJson(categories)
        if (json != null) SettingsStore.putValueWithCallback("key_circle_categories", json)
    }

    private class CircleCategoryFlow(
        private val source: Flow<String>,
        private val repository: CircleDiscoverRepository
    ) : Flow<List<CircleCategory>?> {
        override suspend fun collect(collector: FlowCollector<List<CircleCategory>?>) {
            source.collect(CircleCategoryJsonCollector(collector, repository))
        }

        private class CircleCategoryJsonCollector(
            private val delegate: FlowCollector<List<CircleCategory>?>,
            private val repository: CircleDiscoverRepository
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // A blank stored value is emitted as null instead of a parsed list
                val categories: List<CircleCategory>? = if (value.isBlank()) {
                    null
                } else {
                    // The TypeToken subclass keeps the List<CircleCategory> element type, which
                    // Gson needs to build CircleCategory objects rather than generic maps.
                    repository.gson.fromJson(value, CircleCategoryListType().type)
                }
                delegate.emit(categories)
            }
        }
    }

    private class CircleCategoryListType : TypeToken<List<CircleCategory>>()
}

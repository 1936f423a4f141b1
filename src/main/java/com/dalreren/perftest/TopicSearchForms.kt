package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.community.common.entity.TopicItem

/**
 * The topic picker's screen state: [Focused] shows the search history, [Cancelled] the recommended
 * tabs (also the state it opens in, [Initial]) and [Searching] the results.
 */
sealed class SearchState {
    data object Focused : SearchState()
    data object Cancelled : SearchState()
    data object Searching : SearchState()

    companion object {
        val Initial: SearchState = Cancelled
    }
}

/** The topic picker's view model as its tab pages name it. */
typealias TopicSearchViewModel = SearchTopicViewModel

/** The topic rows of the picker's search results. */
typealias TopicResultAdapter = TopicAdapter

/** The application's resources as the topic search reaches them: `AppResources.getInstance().getString(id)`. */
object AppResources {
    fun getInstance(): AppComponent = AppComponent.instance
}

/**
 * The pages of the picker's recommended tabs: recommended topics, then followed ones, one
 * [TopicTabFragment] per title.
 */
class TopicTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var titles: Array<String> = emptyArray()

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment = TopicTabFragment.newInstance(position)
}

/** Topic rows are the same topic by id, and unchanged while equal. */
object TopicItemDiff {
    fun getDiffCallback(): DiffUtil.ItemCallback<TopicItem> = object : DiffUtil.ItemCallback<TopicItem>() {
        override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem == newItem
    }
}

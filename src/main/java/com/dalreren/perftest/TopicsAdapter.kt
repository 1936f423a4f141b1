package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.oplus.community.common.entity.TopicItem

/** The topics chosen for the post (at most 3), each with its remove mark. */
class TopicsAdapter(
    private val viewModel: PublishArticleViewModel,
) : ListAdapter<TopicItem, TopicListSelectedViewHolder>(DiffUtilHelper.createTopicDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicListSelectedViewHolder =
        TopicListSelectedViewHolder(ItemTopicListSelectedBinding.inflate(LayoutInflater.from(parent.context), parent, false), viewModel)

    override fun onBindViewHolder(holder: TopicListSelectedViewHolder, position: Int) = holder.bind(getItem(position))
}

/** [TopicsAdapter] under the name the topic panel uses. */
typealias SelectedTopicAdapter = TopicsAdapter

/** The editor's view model under the name the topic rows use. */
typealias PostViewModel = PublishArticleViewModel

/** The root insets callback under the name the topic panel uses. */
typealias RootViewInsetsCallback = RootInsetsCallback

object DiffUtilHelper {
    /** Topics are the same topic by id. */
    fun createTopicDiffCallBack(): DiffUtil.ItemCallback<TopicItem> = object : DiffUtil.ItemCallback<TopicItem>() {
        override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem) = oldItem.name == newItem.name
    }
}

/**
 * A new list to hand to a [ListAdapter] (the view model posts the same list it changed in place,
 * which a list adapter would take as no change), holding each item once by [callback].
 */
fun <T : Any> List<T>.diff(callback: DiffUtil.ItemCallback<T>): List<T> =
    fold(mutableListOf()) { kept, item -> kept.apply { if (none { callback.areItemsTheSame(it, item) }) add(item) } }

/** The running app under the name the topic panel uses. */
object AppComponentHolder {
    fun getInstance(): AppComponent = AppComponent.instance
    val appComponent: AppComponent get() = AppComponent.instance
}

fun AppComponent.getContext(): android.content.Context = context

package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.search.R

/**
 * One chip per keyword of [searchables]; a tap searches for it.
 */
fun bindSearchables(group: ChipGroup, searchables: List<ValueProvider>?, viewModel: SearchViewModel?) {
    group.removeAllViews()
    val inflater = LayoutInflater.from(group.context)
    searchables.orEmpty().forEach { searchable ->
        val chip = inflater.inflate(com.oplus.community.search.history.R.layout.layout_history_chip, group, false) as Chip
        chip.text = searchable.getValue()
        chip.setOnClickListener { viewModel?.emitSearch(searchable) }
        group.addView(chip)
    }
}

/**
 * A recent event: its picture and title; a tap opens it.
 */
fun bindRecentEvent(root: View, image: ImageView, title: TextView, event: RecentEvent?, position: Int?, viewModel: TrendingViewModel?) {
    loadImageUrl(image, event?.image, null, null)
    title.text = event?.title
    root.setOnClickListener { if (event != null) viewModel?.onEventClicked(event, position ?: 0) }
}

/**
 * A circle: its avatar, name and introduction; a tap opens it.
 */
fun bindCircleRow(root: View, avatar: ImageView, name: TextView, intro: TextView, circle: CircleInfoDTO?, position: Int, handler: CircleEventListener?) {
    loadAvatar(avatar, circle?.avatar)
    name.text = circle?.name
    intro.text = circle?.introduction
    root.setOnClickListener { if (circle != null) handler?.onCircleInfoClick(circle, position) }
}

/**
 * A user: avatar, nickname and a button that follows or unfollows them; a tap opens their profile.
 */
fun bindUserResult(root: View, avatar: ImageView, name: TextView, button: TextView, user: UserInfo?, position: Int, handler: CircleEventListener?) {
    loadAvatar(avatar, user?.avatarUrl)
    name.text = user?.nickname
    root.setOnClickListener { if (user != null) handler?.onUserClick(user.id) }
    button.isVisible = user != null && !user.isCurrentUser()
    if (user == null) return
    val following = user.relation == 2 || user.relation == 3
    button.setText(if (following) R.string.search_following else R.string.search_follow)
    button.setOnClickListener {
        button.isEnabled = false
        val done: (Result<Boolean>) -> Unit = { result ->
            button.isEnabled = true
            if (result is Result.Success) {
                // Following adds "I follow" to the relation (2, or 3 when they follow me too).
                val followsMe = user.relation == 1 || user.relation == 3
                user.relation = if (following) (if (followsMe) 1 else 0) else (if (followsMe) 3 else 2)
                bindUserResult(root, avatar, name, button, user, position, handler)
            }
        }
        if (following) handler?.onUnfollow(user.id, position, done) else handler?.onFollow(user.id, position, done)
    }
}

/**
 * A thread: its author, title, text, first images, circle (when the search spans all circles) and
 * counts; a tap opens it.
 */
fun bindArticleResult(
    root: View,
    avatar: ImageView,
    userName: TextView,
    title: TextView?,
    content: TextView,
    images: List<ImageView>,
    label: TextView,
    stats: TextView,
    item: ArticleResultItem?,
    position: Int,
    handler: CircleEventListener?,
) {
    val article = item?.article
    loadAvatar(avatar, article?.userInfo?.avatarUrl)
    userName.text = listOfNotNull(article?.userInfo?.nickname, article?.getTimeAndModel(root.context, item?.dateFormats))
        .joinToString(" · ")
    title?.text = article?.contentTitle
    content.text = article?.displayContent
    val attachments = listOf(article?.firstImage, article?.secondImage)
    images.forEachIndexed { i, image ->
        image.isVisible = attachments[i] != null
        loadAttachmentImage(image, attachments[i])
    }
    label.isVisible = item?.showCircle == true && article?.circle != null
    label.text = article?.circle?.name
    stats.text = root.context.getString(R.string.search_likes_and_comments, article?.likeCount ?: 0, (article?.getCommentCount() ?: 0L).toInt())
    root.setOnClickListener { if (article != null) handler?.onArticleClick(article, position) }
}

/**
 * Hears a tab being tapped again while selected (the search results scroll back to the top).
 */
fun TabLayout.setOnTabDebounceListener(listener: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) = listener(tab)
    })
}

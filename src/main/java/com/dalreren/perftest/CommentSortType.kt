package com.dalreren.perftest

/**
 * How a thread's comments are sorted, with the text the sort menu shows for it.
 *
 * @property type The key the server and the settings know the order by: "old" (oldest first),
 * "new" (newest first) or "hot" (most popular first); also read as [key].
 * @property title What the menu and the comments' headline show (also read as [label]).
 */
data class CommentSortType(
    val type: String,
    val title: String,
) {
    val key: String
        get() = type

    val label: String
        get() = title

    companion object {
        const val OLD = "old"
        const val NEW = "new"
        const val HOT = "hot"
    }
}

package com.dalreren.perftest

/**
 * A row of the user's list of drafts: a draft, or a row without one (the list's header).
 * Subclasses name the row's layout in [getItemLayout], which is also the row's view type
 * ([itemType]). Two rows are equal when they are of the same class and hold equal drafts.
 *
 * @property draft The draft the row shows, or null.
 */
abstract class DraftUiModel(val draft: DraftDto?) {

    /** The layout that shows the row. */
    abstract fun getItemLayout(): Int

    /** The row's view type: its layout. */
    val itemType: Int
        get() = getItemLayout()

    override fun equals(other: Any?): Boolean =
        other is DraftUiModel && other.javaClass == javaClass && other.draft == draft

    override fun hashCode(): Int = draft?.hashCode() ?: javaClass.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(draft=${draft?.id})"
}

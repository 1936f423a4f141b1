package com.dalreren.perftest

import android.os.Bundle
import android.os.Parcelable
import com.oplus.microfiche.entity.SelectionSpec
import com.oplus.microfiche.internal.entity.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** What tells two items apart in a [SelectionStore]. */
interface KeyProvider<K> {
    fun keyOf(item: K): Any?
}

/** Media are the same medium when their media store ids are. */
class SelectionKeyProvider : KeyProvider<MediaItem> {
    override fun keyOf(item: MediaItem): Any = item.id
}

/** The picked items, in the order picked. */
class SelectionStorage<K> private constructor(val type: Class<K>) {
    val items = MutableStateFlow<List<K>>(emptyList())

    companion object {
        fun <K> create(type: Class<K>) = SelectionStorage(type)
    }
}

object SelectorFactory {
    /** Picking is on while the spec allows at least one item. */
    fun <K> create(selectionSpec: SelectionSpec): SelectionStore.Selector<K> = object : SelectionStore.Selector<K>() {
        override fun isEnabled() = selectionSpec.maxSelectable > 0
        override fun toggle(key: K, nextState: Boolean) = isEnabled()
    }
}

/**
 * The gallery's selection: mode 0 (single selection) keeps one item, mode 1 adds each item picked
 * after the others. Orders ([indexOf]) count from 1.
 */
class SelectionStoreImpl<K>(
    private val selectionId: String,
    private val keyProvider: KeyProvider<K>,
    private val selector: SelectionStore.Selector<K>,
    private val storage: SelectionStorage<K>,
    private val selectionSpec: SelectionSpec,
) : SelectionStore<K>() {
    val items: Flow<List<K>> get() = storage.items
    val size: Int get() = storage.items.value.size

    fun selectedItems(): List<K> = storage.items.value
    fun count(predicate: (K) -> Boolean) = storage.items.value.count(predicate)
    fun mode() = if (selectionSpec.singleSelectionModeEnabled) 0 else 1
    fun isSelected(item: K) = indexOf(item) != -1

    fun indexOf(item: K): Int =
        storage.items.value.indexOfFirst { keyProvider.keyOf(it) == keyProvider.keyOf(item) }.let { if (it < 0) -1 else it + 1 }

    /** Picks or drops [item]; false when nothing changed. */
    fun toggle(item: K, selected: Boolean): Boolean {
        if (selected == isSelected(item) || !selector.toggle(item, selected)) return false
        val others = storage.items.value.filterNot { keyProvider.keyOf(it) == keyProvider.keyOf(item) }
        storage.items.value = when {
            !selected -> others
            mode() == 0 -> listOf(item)
            else -> others + item
        }
        return true
    }

    fun saveState(state: Bundle) =
        state.putParcelableArrayList(selectionId, ArrayList(storage.items.value.filterIsInstance<Parcelable>()))

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun restoreState(state: Bundle) {
        state.classLoader = storage.type.classLoader
        state.getParcelableArrayList<Parcelable>(selectionId)?.let { storage.items.value = it as List<K> }
    }
}

fun <K> selectionFlow(store: SelectionStoreImpl<K>): Flow<List<K>> = store.items

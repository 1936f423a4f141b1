/*
 * Holds five ObservableStore instances, each created with the object and returned by its getter.
 * The tertiary and secondary stores are also merged into combinedState during construction.
 */
package com.dalreren.perftest

class SignalStore : StoreProvider {
    private val quinaryStore = ObservableStore()
    private val secondaryStore = ObservableStore()
    private val tertiaryStore = ObservableStore()
    private val quaternaryStore = ObservableStore()
    private val primaryStore = ObservableStore()
    private val combinedState: StoreProvider.CombinedState

    init {
        // Runs after the field initializers above, so both stores already exist when they are
        // merged.
        combinedState = StoreMerger.merge(getTertiaryStore(), secondaryStore)
    }

    fun getQuinaryStore(): ObservableStore {
        return quinaryStore
    }

    fun getQuaternaryStore(): ObservableStore {
        return quaternaryStore
    }

    fun getSecondaryStore(): ObservableStore {
        return secondaryStore
    }

    override fun getTertiaryStore(): ObservableStore {
        return tertiaryStore
    }

    fun getPrimaryStore(): ObservableStore {
        return primaryStore
    }
}

/*
 * Holds an AppDatabase as a DataSource2; the companion's items() returns
 * CollectionUtils.emptyList().
 */
package com.dalreren.perftest

class DatabaseHolder(
    private val __db: AppDatabase
) : DataSource2 {

    companion object {
        fun items(): List<Item<*>> {
            return CollectionUtils.emptyList()
        }
    }
}

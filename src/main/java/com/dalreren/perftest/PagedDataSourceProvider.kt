/*
 * A BaseProvider that also supplies a DataSource of any element type.
 */
package com.dalreren.perftest

interface PagedDataSourceProvider: BaseProvider {
    fun getDataSource(): DataSource<*>
}

/*
 * Stores work tags by id. The default addTags calls insertTag once per tag in the set.
 */
package com.dalreren.perftest

import androidx.work.impl.model.WorkTag

interface WorkTagStore {
    fun getTags(id: String): List<String>
    fun insertTag(workTag: WorkTag)
    fun addTags(id: String, tags: Set<String>) {
        tags.forEach {
            insertTag(WorkTag(it, id))
        }
    }
}

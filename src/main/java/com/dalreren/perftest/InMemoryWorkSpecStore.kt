/*
 * Keeps WorkSpec entries in a map keyed by WorkGenerationalId. Both getById and getOrCreateById
 * create and store a WorkSpec when the id is absent, so either one can add entries, while contains
 * only checks. remove drops every generation that shares one workSpecId.
 */
package com.dalreren.perftest

internal class InMemoryWorkSpecStore : WorkSpecStore {

    private val workSpecs = mutableMapOf<WorkGenerationalId, WorkSpec>()

    override fun getById(id: WorkGenerationalId): WorkSpec {
        return workSpecs.getOrPut(id) {
            WorkSpec(id)
        }
    }

    override operator fun contains(id: WorkGenerationalId): Boolean {
        return workSpecs.contains(id)
    }

    override fun getOrCreateById(id: WorkGenerationalId): WorkSpec? {
        // Returns the stored entry, or a new WorkSpec stored under the id when it is absent.
        return workSpecs.getOrPut(id) {
            WorkSpec(id)
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the map while
     * iterating over it would fail. An unknown id returns an empty list.
     */
    override fun remove(workSpecId: String): List<WorkSpec> {
        val result = mutableMapOf<WorkGenerationalId, WorkSpec>()
        for (mutableEntry in workSpecs) {
            if (mutableEntry.key.workSpecId == workSpecId) {
                result[mutableEntry.key] = mutableEntry.value
            }
        }
        result.keys.forEach { workSpecs.remove(it) }
        return result.values.toList()
    }
}

/*
 * Maps WorkGenerationalId keys to WorkSpecRecord entries. getBySpec derives the key from a
 * WorkSpec.
 */
package com.dalreren.perftest

interface WorkSpecStore {


    fun getBySpec(spec: WorkSpec): WorkSpecRecord? = getById(spec.toWorkGenerationalId())


    fun getById(id: WorkGenerationalId): WorkSpecRecord?

    fun containsId(id: WorkGenerationalId): Boolean

    fun getOrCreateById(id: WorkGenerationalId): WorkSpecRecord

    fun remove(workSpecId: String): List<WorkSpecRecord>


    companion object {
        @JvmStatic
        fun create(): WorkSpecStore = createWrapped()


        @JvmStatic
        fun createWrapped(wrapWithSynchronized: Boolean = true): WorkSpecStore {
            val workQueue = InMemoryWorkSpecStore()
            return if (wrapWithSynchronized) {
                SynchronizedWorkStore(workQueue)
            } else {
                workQueue
            }
        }
    }

}

package com.dalreren.perftest

import androidx.work.impl.model.SystemIdInfo

/**
 * Data access object for [SystemIdInfo]s.
 */
interface SystemIdInfoDao {
    /**
     * Stores a [SystemIdInfo].
     *
     * @param systemIdInfo The [SystemIdInfo] to store
     */
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)

    /**
     * Removes a [SystemIdInfo].
     *
     * @param workSpecId The workSpec id associated with the SystemIdInfo
     */
    fun removeSystemIdInfo(workSpecId: String)

    /**
     * Fetches the [SystemIdInfo] for a given [WorkSpec] id and generation.
     *
     * @param workSpecId The [WorkSpec] identifier
     * @param generation the generation of the system id
     */
    fun findSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo

    /**
     * Splits the generational id into workSpecId and generation and delegates to findSystemIdInfo.
     * The same work spec with a different generation is therefore a different lookup.
     */
    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo {
        return findSystemIdInfo(id.workSpecId, id.generation)
    }

    /**
     * Returns all work spec ids.
     */
    fun getWorkSpecIds(): List<String>
}

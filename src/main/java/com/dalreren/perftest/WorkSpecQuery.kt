/*
 * Looks up a work spec's prerequisite ids and cancels unique work.
 */
package com.dalreren.perftest

import androidx.work.impl.model.WorkName

interface WorkSpecQuery {
    fun getPrerequisiteIds(workSpecId: String): List<String>
    fun cancelUniqueWork(workName: WorkName)
}

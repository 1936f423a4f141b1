/*
 * Holds the requirements read from a RequirementTable behind a private constructor, so instances
 * come only from fromTable or the shared empty list.
 */
package com.dalreren.perftest

/**
 * Wrapper around a [RequirementTable] object to make it easier to access [Requirement]s.
 */
class RequirementList private constructor(private val requirements: List<Requirement>) {

    companion object {
        private val EMPTY: RequirementList = RequirementList(CollectionUtils.emptyList())

        val empty: RequirementList
            get() {
                return EMPTY
            }

        fun fromTable(table: RequirementTable): RequirementList {
            // Tables with no requirements all share the single EMPTY instance instead of getting a
            // new wrapper.
            if (table.requirementCount == 0) {
                return empty
            }
            return RequirementList(table.requirementList)
        }
    }

    fun getRequirement(index: Int): Requirement? = CollectionUtils.getOrNull(requirements, index)
}

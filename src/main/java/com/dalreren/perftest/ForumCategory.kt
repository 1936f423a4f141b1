/*
 * Holds a category's level, name and lists; history gets one entry per ItemFactory.all() factory
 * at construction, and both section items are lateinit.
 */
package com.dalreren.perftest

class ForumCategory(var level: Int, val name: String) {
    lateinit var primaryItem: SectionItem

    lateinit var secondaryItem: SectionItem

    val rules: MutableList<AnnotationInfo> = ArrayList(0)

    val filters: MutableList<FilterItem> = ArrayList(0)

    val entries: MutableList<TagItem> = ArrayList(0)

    private val history: MutableList<HistoryItem> = ArrayList()

    init {
        for (factory in ItemFactory.all()) {
            history.add(factory.createHistory())
        }
    }
}

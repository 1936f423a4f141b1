/*
 * Base for items whose equality and hash code depend only on getId(), so two items with equal ids
 * are equal whatever else they hold, even across subclasses.
 */
package com.dalreren.perftest

/**
 * 表示一个可识别的条目，具有唯一ID和额外属性。
 */
abstract class IdentifiedItem(
    private val id: Any?
) {
    private val extras: MutableMap<String, Any> = mutableMapOf()

    abstract fun getId(): Any

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentifiedItem) return false
        if (getId() != other.getId()) return false

        return true
    }

    override fun hashCode(): Int {
        return getId().hashCode()
    }

}

package com.dalreren.perftest

/**
 * A divider in a thread's detail, with the list markers that continue across it.
 */
class DividerEntity(
    val liInfos: List<ItemContent.LiInfo>? = null,
) : ItemContent() {

    override fun isEditable(): Boolean = false
}

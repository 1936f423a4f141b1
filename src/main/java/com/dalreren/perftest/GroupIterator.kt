/*
 * Iterates one group's items in order, wrapping nested groups as GroupRow with an extended child
 * path and leaves as LeafRow.
 */
package com.dalreren.perftest

private class GroupIterator(
    private val table: DataTable,
    private val parentIndex: Int,
    private val group: GroupInfo,
    private val path: HiddenConstructorBase
) : Iterator<RowItem> {
    private var position = 0
    /**
     * Read once at construction and shared by every LeafRow.
     */
    private val count = table.getCount()

    override fun hasNext(): Boolean {
        return position < (group.getItems()?.size ?: 0)
    }

    override fun next(): RowItem {
        // position advances here, so ChildPath below uses position - 1, which is this element's
        // index; null items act as an empty group.
        val element = group.getItems()?.get(position++)
        return when (element) {
            is GroupInfo -> {
                GroupRow(
                    table,
                    parentIndex, element, ChildPath(
                        path, position - 1
                    )
                )
            }

            is LeafInfo -> {
                LeafRow(
                    table,
                    element.index, count
                )
            }

            else -> ComposerTracer.log(
                "Unexpected group information structure"
            )
        }
    }
}

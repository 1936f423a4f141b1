/*
 * Hands its index and parent to SlotBase, parent first, and adds no members.
 */
package com.dalreren.perftest

internal class IndexedContainerSlot(
    index: Int,
    parent: ContainerObject
) : SlotBase(parent, index) {

}

/*
 * Hierarchy element whose children are exposed as a read-only list.
 */
package com.dalreren.perftest

interface HierarchyNode : HierarchyElement {
    override val children: List<HierarchyElement>
}

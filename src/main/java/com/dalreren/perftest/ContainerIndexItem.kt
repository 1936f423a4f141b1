/*
 * Passes a container object and an index to AnchorConstraintBinder, in swapped order.
 */
package com.dalreren.perftest

internal class ContainerIndexItem(
    index: Int,
    containerObject: ContainerObject
) : AnchorConstraintBinder(containerObject, index)

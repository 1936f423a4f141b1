/*
 * Joins serializing and producing one T, narrowing getDescriptor to ChildList.
 */
package com.dalreren.perftest

interface TaskSource<T> : ValueSerializer<T>, Producer<T> {

    override fun getDescriptor(): ChildList
}

/*
 * Checks whether a supported descriptor's class lookup key is among this source's descriptors.
 */
package com.dalreren.perftest

fun DescriptorSource.containsDescriptor(classDescriptor: ClassDescriptor): Boolean =
    classDescriptor.isSupported && classDescriptor.getClassId()?.lookupKey in this.descriptors

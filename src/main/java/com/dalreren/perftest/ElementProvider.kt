/*
 * Descriptor container whose root is narrowed to a ClassDescriptor2.
 */
package com.dalreren.perftest

interface ElementProvider : DescriptorContainer {
    override val root: ClassDescriptor2
}

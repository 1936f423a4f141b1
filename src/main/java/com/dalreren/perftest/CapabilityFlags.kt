/*
 * Describes a capability set as an integer bit mask, with two fixed sets: NoFlags yields 0, and
 * AllFlags yields every kind bit except the excluded ones.
 */
package com.dalreren.perftest

abstract class CapabilityFlags {

    abstract fun getFlags(): Int


    override fun toString(): String {
        return javaClass.simpleName;
    }

    object NoFlags : CapabilityFlags() {
        override fun getFlags(): Int {
            return 0
        }
    }

    object AllFlags : CapabilityFlags() {
        private val mask =
            DescriptorKindFilter.allKindsMask() and DescriptorKindFilter.primaryExcludedMask().or(DescriptorKindFilter.secondaryExcludedMask()).inv()

        override fun getFlags(): Int {
            return mask
        }
    }
}

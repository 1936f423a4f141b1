/*
 * Wraps a Short typed as the module's built-in short; 5 prints as 5.toShort().
 */
package com.dalreren.perftest

class ShortValue(value: Short) : ValueWrapper<Short>(value) {
    override fun resolveType(module: ModuleDescriptor): SimpleType = module.builtIns.shortType
    override fun toString() = "${value.toInt()}.toShort()"
}

/*
 * Constant whose resolved type is simply the held descriptor's type.
 */
package com.dalreren.perftest

class TypeValueConstant(value: TypedDescriptor) : ValueHolder<TypedDescriptor>(value) {
    override fun resolveType(module: ModuleDescriptor): ResolvedType = value.type
}

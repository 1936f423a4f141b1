/*
 * Represents a UShort constant stored as a Short. It resolves to the module's UShort class, or to
 * an error type when that class is not found, and prints as a toUShort call, so -1 prints as
 * "-1.toUShort()".
 */
package com.dalreren.perftest

class UShortLiteral(value: Short) : ConstantValueBase<Short>(value) {
    override fun resolveType(module: ModuleDescriptor): KotlinType {
        return module.findClassAcrossModuleDependencies(BuiltInNames.ClassIds.uShortClassId)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UShort")
    }

    override fun toString(): String {
        return "${value.toInt()}.toUShort()"
    }
}

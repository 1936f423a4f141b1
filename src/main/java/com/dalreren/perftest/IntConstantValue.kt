package com.dalreren.perftest

/**
 * # IntConstantValue
 *
 * A constant value class representing integer values.
 * It extends ValueWrapper<Int> and provides the Int built-in type.
 */
class IntConstantValue(value: Int) : ValueWrapper<Int>(value) {

    /**
     * # Get Return Type
     *
     * Returns the type of this integer constant value.
     *
     * @param module The module descriptor containing builtins.
     * @return The Int built-in type
     */
    override fun getReturnType(module: ModuleDescriptor): SimpleType = module.builtIns.intType
}

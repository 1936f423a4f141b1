/*
 * Holds a list of values whose type is computed from the module on each resolveType call. The type
 * is verified when it is not an array type.
 */
package com.dalreren.perftest

open class ListValue(
    value: List<ValueHolder<*>>,
    private val computeType: Function1<ModuleContext, KotlinTypeBase>,
) : ValueHolder<List<ValueHolder<*>>>(value) {
    override fun resolveType(module: ModuleContext): KotlinTypeBase {
        val nm: KotlinTypeBase = computeType.invoke(module)
        if (!BuiltInTypes.isArrayType(nm) && !BuiltInTypes.isPrimitiveArrayType(nm)) BuiltInTypes.verifyArrayType(nm)
        return nm
    }
}

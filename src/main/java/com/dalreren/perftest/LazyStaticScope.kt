/*
 * Base scope for static members that adds no extra functions and no classifier names, and builds
 * method signatures from its inputs unchanged.
 */
package com.dalreren.perftest

/**
 * 静态作用域公共逻辑
 */
abstract class LazyStaticScope(c: ResolverContext) :
    BaseLazyScope(c) {

    /**
     * Leaves result as it is, so only declared functions are ever found.
     */
    override fun computeNonDeclaredFunctions(name: Name, result: Collection<SimpleFunction>) {
    }

    override fun computeClassifierNames(): ScopeReceiver? = null

    /**
     * Passes the given types and parameters straight through, filling the remaining slots with
     * null, false and an empty list.
     */
    override fun resolveMethodSignature(
        method: JavaMethod,
        methodTypeParameters: List<TypeParameter>,
        returnType: KotlinTypeBase,
        valueParameters: List<ValueParameter>
    ): MethodSignatureData = MethodSignatureData(
        returnType, null, valueParameters, methodTypeParameters, false, emptyList()
    )
}

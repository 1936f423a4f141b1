/*
 * Base for main-thread dispatchers. limitedParallelism only checks that the count is positive and
 * then passes the call to ParallelismChecks.withOptionalName. toString matches Dispatchers.Main or
 * its immediate dispatcher by identity, and otherwise uses the class name and hex address.
 */
package com.dalreren.perftest

internal abstract class MainDispatcherBase : CoroutineDispatcher() {
    public override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        ParallelismChecks.requirePositiveParallelism(parallelism)
        return ParallelismChecks.withOptionalName(this, name)
    }

    protected fun dispatcherName(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        // Reading immediate may throw UnsupportedOperationException; that case counts as no match.
        val immediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        return if (this === immediate) "Dispatchers.Main.immediate" else null
    }

    abstract val immediate: MainDispatcherBase

    public override fun toString(): String =
        dispatcherName() ?: "${this.getClassSimpleName()}@${this.toHexAddress()}"
}

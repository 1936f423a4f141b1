/*
 * Runs the first FunctionCheck from getResolvers, in list order, whose isApplicable accepts the
 * descriptor and returns its result.
 */
package com.dalreren.perftest

abstract class FunctionResolver {
    abstract fun getResolvers(): List<FunctionCheck>

    fun resolve(functionDescriptor: FunctionDescriptor): CheckResult {
        for (resolver in getResolvers()) {
            if (resolver.isApplicable(functionDescriptor)) {
                return resolver.check(functionDescriptor)
            }
        }
        // Reached when the list is empty or no check applies.
        return CheckResult.Cancelled
    }
}

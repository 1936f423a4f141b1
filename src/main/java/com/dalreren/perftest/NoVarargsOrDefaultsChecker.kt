/*
 * Accepts a function only when no value parameter is a vararg or declares or inherits a default
 * value, and reports that rule as its description.
 */
package com.dalreren.perftest

object NoVarargsOrDefaultsChecker : FunctionChecker {
    private val DESCRIPTION = "should not have varargs or parameters with default values"

    override fun isValidFunction(functionDescriptor: FunctionDescriptor): Boolean {
        val valueParameters = functionDescriptor.valueParameters
        // A parameterless function passes at once.
        if (valueParameters.isEmpty()) {
            return true
        }

        val valueParameter = valueParameters.find {
            it.declaresOrInheritsDefaultValue() || it.varargElementType != null
        }
        return valueParameter == null
    }

    override fun getDescription(): String {
        return DESCRIPTION
    }
}

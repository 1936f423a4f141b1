/*
 * Wraps a string value that resolves to the built-in string type and prints in quotes.
 */
package com.dalreren.perftest

class StringConstant(value: String) : ValueHolder<String>(value) {
    override fun resolveType(module: ModuleDescriptor) = module.builtIns.stringType
    override fun toString() = "\"" + value + "\""
}

/*
 * Base resolver: accepts every path unless overridden; subclasses define resolvePath.
 */
package com.dalreren.perftest

abstract class PathResolver {
    open fun accepts(path: String):Boolean{
        return true
    }
    public abstract fun resolvePath(path: String):String
}

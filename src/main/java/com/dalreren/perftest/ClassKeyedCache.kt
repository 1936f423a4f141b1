/*
 * Abstract lookup returning a T for a class key, which may be null.
 */
package com.dalreren.perftest

abstract class ClassKeyedCache<T> {
    abstract fun get(key: Class<*>?): T
}

/*
 * Contract for objects that expose a Kotlin Function as their delegate.
 */
package com.dalreren.perftest;

public interface FunctionDelegateProvider {
    kotlin.Function<?> getFunctionDelegate();
}

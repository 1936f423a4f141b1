/*
 * Declares a registry that records dependencies and answers, by id, whether each one is registered
 * or loaded.
 */
package com.dalreren.perftest

/**
 * Registry for tracking dependencies
 */
interface DependencyRegistry {
    fun addDependency(dependency: Dependency)
    fun getDependencies(id: String): List<String>
    fun isRegistered(id: String): Boolean
    fun isLoaded(id: String): Boolean
}

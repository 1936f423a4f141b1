/*
 * Provider contract that adds a Name-typed provider value to BaseProvider.
 */
package com.dalreren.perftest

interface ValueProvider : BaseProvider {
    val provider: Name
}

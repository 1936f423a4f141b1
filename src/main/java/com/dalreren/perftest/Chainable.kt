/*
 * Declares a ChainSource that links to a next step and chains new ones.
 */
package com.dalreren.perftest

public interface Chainable : ChainSource {
    public fun next(): Chainable?

    public fun chain(step: ChainStep): Chainable
}

/*
 * The interface declares no members of its own. Its companion holds five separate
 * ContentStrategyImpl instances, three public and two private.
 */
package com.dalreren.perftest

interface ContentStrategy {
    companion object {

        val primaryStrategy: ContentStrategy = ContentStrategyImpl()
        private val secondaryStrategy: ContentStrategy = ContentStrategyImpl()
        val tertiaryStrategy: ContentStrategy = ContentStrategyImpl()
        val quaternaryStrategy: ContentStrategy = ContentStrategyImpl()
        private val quinaryStrategy: ContentStrategy = ContentStrategyImpl()
    }

}

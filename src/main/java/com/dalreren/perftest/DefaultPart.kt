/*
 * An open internal subclass of PartBase that adds no members of its own.
 */
package com.dalreren.perftest

internal open class DefaultPart : PartBase()

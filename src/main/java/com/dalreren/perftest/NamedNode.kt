/*
 * Extends Named with a required name property of type Name.
 */
package com.dalreren.perftest

interface NamedNode : Named{
    val name: Name
}

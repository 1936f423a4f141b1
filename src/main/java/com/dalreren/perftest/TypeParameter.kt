/*
 * Type parameter node exposing its upper bounds as content nodes.
 */
package com.dalreren.perftest

@Suppress("DEPRECATION")
interface TypeParameter : NodeKind {
    val upperBounds: Collection<ContentNode>
}

/*
 * Declares a Compose DelegatableNode subtype that adds no members.
 */
package com.dalreren.perftest

import androidx.compose.ui.node.DelegatableNode

interface DelegatingModifierNode : DelegatableNode

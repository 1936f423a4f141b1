/*
 * Declares a task callback that also exposes display text, kind, visibility and children.
 */
package com.dalreren.perftest

interface ContentNode : TaskCallback {
    val title: String
    val subtitle: String
    val kind: NodeKind
    val isVisible: Boolean
    val children: List<TaskCallback>
}

/*
 * Lists three severity levels: warning, error and hidden.
 */
package com.dalreren.perftest

enum class DiagnosticSeverity {
    WARNING,

    ERROR,

    HIDDEN
}

/*
 * A shared typed extras key for WorkSpecModel values.
 */
package com.dalreren.perftest

val workSpecModelKey: TypedExtras.Key<WorkSpecModel> = object : TypedExtras.Key<WorkSpecModel>() {}

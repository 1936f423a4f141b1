package com.dalreren.perftest

private fun BaseContinuationImpl.readDebugMetadata(): DebugMetadata? {
    return javaClass.getAnnotation(DebugMetadata::class.java)
}

// Index of the current suspension point; -1 when the label can't be read
private fun BaseContinuationImpl.readLabel(): Int {
    return try {
        val field = javaClass.getDeclaredField("label")
        field.isAccessible = true
        (field.get(this) as? Int ?: 0) - 1
    } catch (e: Exception) {
        -1
    }
}


fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = readDebugMetadata() ?: return null
    // Metadata below version 1 produces no frame.
    if (debugMetadata.v < 1) return null
    val label = readLabel()
    // readLabel already subtracts one, so label indexes debugMetadata.l directly; an unreadable
    // label gives line -1.
    val lineNumber = if (label < 0) -1 else debugMetadata.l[label]
    val moduleName = ContinuationNameResolver.resolveModuleName(this)
    // The class name is prefixed with the module name when one is known
    return java.lang.StackTraceElement(
        moduleName?.let { "$moduleName/${debugMetadata.c}" } ?: debugMetadata.c,
        debugMetadata.m,
        debugMetadata.f,
        lineNumber
    )
}

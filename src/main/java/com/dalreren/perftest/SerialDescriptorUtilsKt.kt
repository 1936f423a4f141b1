/*
 * Decides how a JSON decoder reads a structure from its descriptor, first resolving contextual and
 * inline descriptors to the one that describes the actual data.
 */
package com.dalreren.perftest

// Unwraps contextual and inline descriptors down to the descriptor that carries the data
fun SerialDescriptor.resolveInlineDescriptor(module: SerialModule): SerialDescriptor {
    return when {
        // A contextual descriptor with no match in the module resolves to itself.
        kind == SerialKind.Contextual -> ContextualDescriptors.find(module, this)?.resolveInlineDescriptor(
            module
        ) ?: this

        isInline -> getElementDescriptor(0).resolveInlineDescriptor(module)
        else -> this
    }
}

fun JsonDecoder.getStructureMode(desc: SerialDescriptor): StructureMode {
    return when (desc.kind) {
        is PolymorphicKind -> StructureMode.POLY_OBJ
        StructureKind.List -> StructureMode.LIST
        StructureKind.Map -> {
            val resolveDesc = desc.getElementDescriptor(0).resolveInlineDescriptor(serialModule)
            when {
                // Scalar or enum keys are read as a plain map. Other keys are accepted only with
                // allowStructuredMapKeys, in which case the map is read in list mode; otherwise an
                // error is thrown.
                resolveDesc.kind is ScalarKind || resolveDesc.kind == SerialKind.Enum -> StructureMode.MAP

                configuration.allowStructuredMapKeys -> StructureMode.LIST
                else -> throw MapKeyErrors.invalidKeyKind(resolveDesc)
            }
        }

        else -> StructureMode.OBJ
    }
}

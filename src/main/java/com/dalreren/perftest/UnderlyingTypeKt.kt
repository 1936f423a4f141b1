/*
 * Expands an inline-class type to the type it finally stands for, following underlying types and
 * inner types through TypeContext, and returns null when any step fails.
 * computeExpandedUnderlyingType starts the walk with an empty visited set that every recursive
 * call shares. expandArguments substitutes a type's arguments into its inner type.
 * findUnderlyingType and expandWithSubstitution find and replace an underlying type nested inside
 * single type arguments.
 */
package com.dalreren.perftest

fun TypeContext.computeExpandedUnderlyingType(inlineClassType: MarkerInterface): MarkerInterface? {
    return inlineClassType.expandUnderlyingType(this, hashSetOf())
}

private fun MarkerInterface.expandUnderlyingType(
    context: TypeContext,
    visited: HashSet<TypeConstructor>
): MarkerInterface? {
    val inlineClass = context.typeConstructor(this)
    // The visited set is shared by every recursive call, the arguments branch included, so any
    // constructor met twice in one expansion yields null.
    if (!visited.add(inlineClass)) return null // Recursive chain

    val underlyingType = context.getUnderlyingType(inlineClass)

    if (underlyingType != null) {
        // The underlying type is expanded first; a null there makes the whole result null.
        val underlyingClassType = context.typeOf(underlyingType)
        val inlinedUnderlyingOfUnderlyingClass = underlyingClassType
            .expandUnderlyingType(context, visited) ?: return null

        val inlineClassTypeNullable = context.isInlineClass(context.typeConstructor(underlyingClassType)) || underlyingClassType is SimpleClassType && context.isPrimitiveType(underlyingClassType)
        // When the full expansion is a primitive simple type, a nullable outer type gets the
        // one-level underlying type made nullable, not the expanded one.
        val substitutedType = if (inlinedUnderlyingOfUnderlyingClass is SimpleClassType && context.isPrimitiveType(inlinedUnderlyingOfUnderlyingClass) && context.isNullable(this) && inlineClassTypeNullable) {
            context.makeNullable(underlyingClassType)
        } else {
            // Otherwise a marked-nullable outer type makes a non-null expansion nullable.
            if (!context.isNullable(inlinedUnderlyingOfUnderlyingClass) && context.isMarkedNullable(this)) {
                context.makeNullable(inlinedUnderlyingOfUnderlyingClass)
            } else {
                inlinedUnderlyingOfUnderlyingClass
            }
        }

        return substitutedType
    }

    // With no underlying type known, an inline class is expanded through its inner type with its
    // arguments substituted.
    if (context.isInlineClass(inlineClass)) {
        val arguments = this.expandArguments(context) ?: return null
        val underlyingOfInnerType = arguments.expandUnderlyingType(context, visited) ?: return null
        return when {
            // A nullable type over a nullable or primitive underlying type is kept unchanged
            context.isNullable(this) ->
                if (context.isNullable(underlyingOfInnerType) || underlyingOfInnerType is SimpleClassType && context.isPrimitiveType(underlyingOfInnerType))
                    this else context.makeNullable(underlyingOfInnerType)

            else -> underlyingOfInnerType
        }
    }

    // The type has neither an underlying type nor an inline-class constructor, so it is its own
    // expansion.
    return this
}

private fun MarkerInterface.expandArguments(context: TypeContext): MarkerInterface? {
    val parameters = context.parameters(context.typeConstructor(this))
    // An argument without a type falls back to the type of the parameter at the same index.
    val argumentTypes = context.arguments(this)
        .mapIndexed { index, typeProjection ->
            context.argumentType(typeProjection) ?: context.typeOf(parameters[index])
        }

    // Maps each parameter's constructor to its argument type; zip drops any surplus on the longer
    // side.
    val substitutor = context.createSubstitutor(
        parameters.map { context.constructorOf(it) }
            .zip(argumentTypes)
            .toMap()
    )

    val type = context.innerType(this) ?: return null

    // If neither the inner type nor its wrapped arguments have an underlying type, the result is
    // the substituted inner type.
    val underlyingProperty = type.findUnderlyingType(context)
        ?: return context.substitute(substitutor, type)

    return type.expandWithSubstitution(
        context,
        context.substitute(substitutor, context.typeOf(underlyingProperty))
    )
}

private fun MarkerInterface.findUnderlyingProperty(context: TypeContext): UnderlyingType? {
    return context.getUnderlyingType(context.typeConstructor(this))
}

private fun MarkerInterface.findUnderlyingType(context: TypeContext): UnderlyingType? {
    return findUnderlyingProperty(context)
        ?: if (!context.hasWrappedArgument(this)) null else {
            // single() throws unless the wrapping type has exactly one argument.
            val typeArgument = context.arguments(this).single()
            val typeAtEnd = context.argumentType(typeArgument)
            typeAtEnd?.findUnderlyingType(context)
        }
}

/**
 * Follows the single type argument of each level down to the type that has an underlying type,
 * puts the substituted underlying type there and wraps it again level by level,
 * keeping the nullability of every level.
 */
private fun MarkerInterface.expandWithSubstitution(
    context: TypeContext,
    substitutedUnderlyingType: MarkerInterface
): MarkerInterface {
    if (findUnderlyingProperty(context) != null) {
        return if (context.isNullable(this)) {
            context.makeNullable(substitutedUnderlyingType)
        } else {
            substitutedUnderlyingType
        }
    }

    val typeArgument = context.arguments(this).single()
    // An IN-projected argument becomes inProjectionType() without descending further; any other
    // argument must have a type, or !! throws.
    val typeAtEnd: MarkerInterface = when (context.direction(typeArgument)) {
        Direction.IN -> context.inProjectionType()
        else -> {
            val nextType = context.argumentType(typeArgument)!!
            nextType.expandWithSubstitution(context, substitutedUnderlyingType)
        }
    }.let { context.wrap(it) }

    return if (context.isNullable(this)) {
        context.makeNullable(typeAtEnd)
    } else {
        typeAtEnd
    }
}

/*
 * Checks whether two types are structurally equal through a TypeSystemOps context. areEqualTypes
 * enters areEqualTypeArgs, which compares simple types with areEqualTypeNodes and flexible types
 * by both bounds. areEqualTypeNodes recurses back into areEqualTypeArgs for each argument that is
 * not a star projection.
 */
package com.dalreren.perftest

internal object TypeEqualityChecker {
  private fun areEqualTypeNodes(context: TypeSystemOps, a: SimpleTypeNode, b: SimpleTypeNode): Boolean {
    // Runs the cheap checks first: argument count, nullability mark, definitely-not-null status
    // and type constructor must all match.
    if (
      context.argumentsCount(a) != context.argumentsCount(b) ||
      context.isMarkedNullable(a) != context.isMarkedNullable(b) ||
      context.isDefinitelyNotNullType(a) != context.isDefinitelyNotNullType(b) ||
      !context.areEqualTypeConstructors(context.typeConstructor(a), context.typeConstructor(b))
    ) {
      return false
    }

    // Returns early when the context reports identical arguments. Otherwise the arguments are
    // compared in pairs.
    if (context.identicalArguments(a, b)) return true

    val count = context.argumentsCount(a)

    for (index in 0 until count) {
      val aa = context.getArgument(a, index)
      val bb = context.getArgument(b, index)

      // A star projection matches only another star projection. Other arguments need the same
      // variance and equal types.
      if (context.isStarProjection(aa) != context.isStarProjection(bb)) return false

      if (!context.isStarProjection(aa)) {
        if (context.getVariance(aa) != context.getVariance(bb)) return false

        if (!areEqualTypeArgs(context, context.getType(aa)!!, context.getType(bb)!!)) return false
      }
    }

    return true
  }

  private fun areEqualTypeArgs(context: TypeSystemOps, a: MarkerInterface, b: MarkerInterface): Boolean {
    if (a === b) return true

    val simpleA = context.asSimpleType(a)
    val simpleB = context.asSimpleType(b)

    if (simpleA != null && simpleB != null) {
      return areEqualTypeNodes(context, simpleA, simpleB)
    }

    val flexibleA = context.asFlexibleType(a)
    val flexibleB = context.asFlexibleType(b)
    // Reached when either side is not simple. The result is true only if both sides are flexible
    // with equal lower and upper bounds.
    return flexibleA != null && flexibleB != null &&
      areEqualTypeNodes(context, context.lowerBound(flexibleA), context.lowerBound(flexibleB)) &&
      areEqualTypeNodes(context, context.upperBound(flexibleA), context.upperBound(flexibleB))
  }

  fun areEqualTypes(context: TypeSystemOps, a: MarkerInterface, b: MarkerInterface): Boolean = areEqualTypeArgs(context, a, b)
}

/*
 * Declares, without implementing them, the operations that type-system code calls on opaque type
 * handles: tests, conversions, access to constructors and arguments, and building new types.
 * Values move between handle kinds such as MarkerInterface, RigidType, SimpleType, FlexibleType,
 * CapturedTypeRef and DefinitelyNotNullType only through these methods. Type constructors and
 * parameters are reached the same way, so callers never inspect a handle directly. An implementer
 * must supply every method here as well as those inherited from TypeSystemBase.
 */
package com.dalreren.perftest

public interface TypeSystemOps : TypeSystemBase {
    /**
     * Accepts any MarkerInterface and always returns a RigidType, as upperBoundIfFlexible does;
     * lowerBound and upperBound accept only a FlexibleType.
     */
    public fun lowerBoundIfFlexible(type: MarkerInterface): RigidType
    public fun getOriginalType(type: DefinitelyNotNullType): SimpleType
    public fun hasRecursiveBounds(parameter: TypeParameterRef, selfConstructor: TypeConstructor?): Boolean
    public fun getArgumentType(argument: TypeArgumentRef): MarkerInterface
    public fun getCaptureStatus(type: CapturedTypeRef): CaptureStatus
    /**
     * Reads an argument by index from a RigidType. Other routes are asArgumentList with
     * getArgumentFromList, or getTypeArgument, which accepts any MarkerInterface.
     */
    public fun getArgument(type: RigidType, index: Int): TypeArgumentRef
    public fun getArgumentVariance(argument: TypeArgumentRef): Variance
    public fun isMarkedNullable(type: MarkerInterface): Boolean
    public fun isStubType(type: RigidType): Boolean
    public fun substitute(substitutor: TypeSubstitutor, type: MarkerInterface): MarkerInterface
    public fun isSingleClassifierType(type: RigidType): Boolean
    public fun isInlineClass(constructor: TypeConstructor): Boolean
    public fun getArgumentListSize(arguments: TypeArgumentList): Int
    public fun isLocalType(type: RigidType): Boolean
    public fun isSameConstructor(a: TypeConstructor, b: TypeConstructor): Boolean
    public fun getConstructorTypeParameter(constructor: TypeConstructor): TypeParameterRef
    public fun isIntegerLiteralType(type: RigidType): Boolean
    /**
     * setNullability and withMarkedNullability take and return MarkerInterface, while
     * withNullability keeps the value within RigidType.
     */
    public fun setNullability(type: MarkerInterface, nullable: Boolean): MarkerInterface
    public fun isNothingType(type: MarkerInterface): Boolean
    public fun captureFromArguments(type: RigidType, status: CaptureStatus): RigidType
    public fun isUnitType(type: MarkerInterface): Boolean
    public fun getTypeConstructor(type: MarkerInterface): TypeConstructor
    public fun isAnyConstructor(constructor: TypeConstructor): Boolean
    public fun isAnyType(type: MarkerInterface): Boolean
    public fun isOldCapturedType(type: CapturedTypeRef): Boolean
    public fun isTypeParameter(type: MarkerInterface): Boolean
    public fun isCapturedType(type: MarkerInterface): Boolean
    public fun isProjectionNotNull(type: CapturedTypeRef): Boolean
    /**
     * Combines any number of handles passed as a Collection into a single MarkerInterface.
     */
    public fun intersectTypes(types: Collection<MarkerInterface>): MarkerInterface
    public fun getArgumentsCount(type: MarkerInterface): Int
    public fun isNothingConstructor(constructor: TypeConstructor): Boolean
    public fun getArgumentFromList(arguments: TypeArgumentList, index: Int): TypeArgumentRef
    public fun isClassType(constructor: TypeConstructor): Boolean
    public fun getProjection(constructor: CapturedTypeConstructor): TypeArgumentRef
    public fun isOpenClass(constructor: TypeConstructor): Boolean
    public fun getTypeVariableParameter(constructor: TypeVariableConstructor): TypeParameterRef
    public fun makeDefinitelyNotNullOrNotNull(type: MarkerInterface): MarkerInterface
    public fun isAbstract(constructor: TypeConstructor): Boolean
    public fun isNullableType(type: RigidType): Boolean
    public fun getParametersCount(constructor: TypeConstructor): Int
    public fun getTypeParameterClassifier(parameter: TypeParameterRef): TypeConstructor
    public fun isErrorType(type: MarkerInterface): Boolean
    public fun isIntersectionType(type: MarkerInterface): Boolean
    public fun isFlexibleType(type: MarkerInterface): Boolean
    public fun asArgumentList(type: RigidType): TypeArgumentList
    public fun getDeclaredSupertypes(constructor: TypeConstructor): Collection<MarkerInterface>
    public fun upperBoundIfFlexible(type: MarkerInterface): RigidType
    public fun isPrimitiveType(type: MarkerInterface): Boolean
    public fun getTypeParameterVariance(parameter: TypeParameterRef): Variance
    /**
     * Returns a non-nullable result, unlike asSimpleType, asRigidType and asFlexibleType, so
     * callers have no null to check here.
     */
    public fun asDynamicType(type: FlexibleType): DynamicType
    public fun getTypeArgument(type: MarkerInterface, index: Int): TypeArgumentRef
    public fun isSpecialClass(type: RigidType): Boolean
    public fun isCapturedSimpleType(type: SimpleType): Boolean
    public fun lowerBound(flexibleType: FlexibleType): RigidType
    public fun asCapturedType(type: RigidType): CapturedTypeRef
    public fun getCapturedTypeOf(type: SimpleType): CapturedTypeRef
    /**
     * The nullable return means callers must check for null before using the result.
     */
    public fun asSimpleType(type: RigidType): SimpleType?
    public fun withNullability(type: RigidType, nullable: Boolean): RigidType
    public fun getTypeParameters(constructor: TypeConstructor): List<TypeParameterRef>
    public fun getRigidTypeConstructor(type: RigidType): TypeConstructor
    public fun asRigidType(type: MarkerInterface): RigidType?
    public fun upperBound(flexibleType: FlexibleType): RigidType
    /**
     * Returns a List, so a lookup can give zero, one or several SimpleType results.
     */
    public fun getCorrespondingSupertypes(type: RigidType, constructor: TypeConstructor): List<SimpleType>
    public fun isStarProjection(argument: TypeArgumentRef): Boolean
    public fun asFlexibleType(type: MarkerInterface): FlexibleType?
    public fun getTypeParameter(constructor: TypeConstructor, index: Int): TypeParameterRef
    public fun asArgument(type: MarkerInterface): TypeArgumentRef
    public fun getLowerType(type: CapturedTypeRef): MarkerInterface
    public fun withMarkedNullability(type: MarkerInterface, nullable: Boolean): MarkerInterface
    public fun getTypeParameterUpperBounds(parameter: TypeParameterRef): List<MarkerInterface>
    /**
     * Returns the nested SupertypeSearch.SupertypePolicy type, linking this interface to
     * SupertypeSearch.
     */
    public fun substitutionSupertypePolicy(type: RigidType): SupertypeSearch.SupertypePolicy
    public fun asDefinitelyNotNullType(type: RigidType): DefinitelyNotNullType
    public fun getCapturedTypeConstructor(type: CapturedTypeRef): CapturedTypeConstructor
    /**
     * Returns a Collection of handles rather than a single type.
     */
    public fun possibleIntegerTypes(type: RigidType): Collection<MarkerInterface>
    public fun isDynamic(type: MarkerInterface): Boolean
    public fun isDenotable(constructor: TypeConstructor): Boolean
    public fun isDefinitelyNotNullType(type: MarkerInterface): Boolean
    public fun hasAnnotation(type: MarkerInterface): Boolean
    /**
     * Returns the whole argument list of a handle; getArgumentsCount and getTypeArgument give a
     * count and indexed access for the same kind of handle.
     */
    public fun getArguments(type: MarkerInterface): List<TypeArgumentRef>

}

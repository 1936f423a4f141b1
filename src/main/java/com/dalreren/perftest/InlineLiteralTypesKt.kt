/*
 * Extension checks that classify a ChildList as an inline unquoted literal or as an inline
 * unsigned number type (UByte, UInt, ULong, UShort), each requiring isInline first.
 */
package com.dalreren.perftest

val ChildList.isUnquotedLiteral: Boolean
    get() = isInline && this == UnquotedLiteralTypes.unquoted()

private val unsignedNumberTypes: Set<ChildList> =
    setOf(
        InlineClassesCodeBuilder.ubyte(UByteType).childList(),
        InlineClassesCodeBuilder.uint(UIntType).childList(),
        InlineClassesCodeBuilder.ulong(ULongType).childList(),
        InlineClassesCodeBuilder.ushort(UShortType).childList(),
    )

val ChildList.isUnsignedNumber: Boolean
    get() = isInline && this in unsignedNumberTypes

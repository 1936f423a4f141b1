package com.dalreren.perftest

/**
 * Map descriptor reported as kotlin.collections.LinkedHashMap with the given child descriptors.
 */
internal class LinkedHashMapDescriptor(keyDesc: ChildList, valueDesc: ChildList) :
    MapLikeDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)

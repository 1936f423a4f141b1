/*
 * Maps built-in member paths to the names they take on the Java side, and builds lookups from that
 * table. These cover enum name and ordinal, collection and map size, char sequence length, map
 * keys, values and entries, and the size of three length-sized types. The reverse map and the name
 * sets are computed once from specialFunctionMap when the object is initialized.
 */
package com.dalreren.perftest

object SpecialFunctionMapping {
    val specialFunctionMap: Map<MemberScope, Name> =
        mapOf(
            BuiltinNames.FqNames.enumType.childSafeOfUnsafe("name") to BuiltinNames.NAME,
            BuiltinNames.FqNames.enumType.childSafeOfUnsafe("ordinal") to Name.identifier("ordinal"),
            BuiltinNames.FqNames.collectionType.childSafe("size") to Name.identifier("size"),
            BuiltinNames.FqNames.mapType.childSafe("size") to Name.identifier("size"),
            BuiltinNames.FqNames.charSequenceType.childSafeOfUnsafe("length") to Name.identifier("length"),
            BuiltinNames.FqNames.mapType.childSafe("keys") to Name.identifier("keySet"),
            BuiltinNames.FqNames.mapType.childSafe("values") to Name.identifier("values"),
            BuiltinNames.FqNames.mapType.childSafe("entries") to Name.identifier("entrySet"),
            BuiltinNames.FqNames.firstLengthSizedType.childSafe("size") to Name.identifier("length"),
            BuiltinNames.FqNames.secondLengthSizedType.childSafe("size") to Name.identifier("length"),
            BuiltinNames.FqNames.thirdLengthSizedType.childSafe("size") to Name.identifier("length")
        )

    /**
     * Groups entries by target name and lists the distinct Kotlin short names. For example,
     * "length" maps to [length, size], because the char sequence length entry and the three
     * sized-type size entries all target it.
     */
    private val reverseSpecialFunctionMap: Map<Name, List<Name>> =
        specialFunctionMap.entries
            .map { it.key.shortName() to it.value }
            .groupBy { it.second }
            .mapValues { it.value.map { entry -> entry.first }.distinct() }

    /**
     * Maps each entry's owner to its Java class and appends the target name. The !! throws during
     * initialization if an owner has no Java mapping.
     */
    private val specialFunctionOwners = specialFunctionMap.entries.mapTo(mutableSetOf()) {
        (k, v) ->
        KotlinJavaClassMap.mapKotlinToJava(k.parent().toUnsafe())!!.asSingleFqName().child(v)
    }

    /**
     * Returns the Kotlin property names that map to this name, or an empty list when none do. For
     * example, "keySet" gives [keys].
     */
    fun getPropertyNameCandidates(name1: Name): List<Name> =
        reverseSpecialFunctionMap[name1] ?: emptyList()

    val specialFunctionFqNames: Set<MemberScope> = specialFunctionMap.keys

    val specialFunctionNames: Set<Name> = specialFunctionFqNames.map { it.shortName() }.toSet()
}

/*
 * Value holder for a name resolver, class proto, metadata version and source element. Two
 * instances are equal only when all four fields are equal. hashCode folds the same four hashes
 * with the multiplier 31, so equal objects share a hash. toString lists each field by name.
 */
package com.dalreren.perftest

class ClassData(
    val nameResolver: NameResolver,
    val classProto: ClassProto,
    val metadataVersion: MetadataVersion,
    val sourceElement: SourceElement,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassData) return false
        if (nameResolver != other.nameResolver) return false
        if (classProto != other.classProto) return false
        if (metadataVersion != other.metadataVersion) return false
        if (sourceElement != other.sourceElement) return false
        return true
    }

    override fun hashCode(): Int {
        var result = nameResolver.hashCode()
        result = 31 * result + classProto.hashCode()
        result = 31 * result + metadataVersion.hashCode()
        result = 31 * result + sourceElement.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClassData(nameResolver=$nameResolver, classProto=$classProto, metadataVersion=$metadataVersion, sourceElement=$sourceElement)"
    }

}

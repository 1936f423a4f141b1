/*
 * Builds deserialization components from the module, class finder and storage inputs. It then sets
 * the metadata version on the new object before returning it.
 */
package com.dalreren.perftest

/**
 * Creates [DeserializationComponents] and sets the given metadata version on them.
 */
public fun createDeserializationComponents(
        module: ModuleDescriptor,
        notFoundClasses: NotFoundClasses,
        storageManager: StorageManager,
        kotlinClassFinder: KotlinClassFinder,
        metadataVersion: MetadataVersion,
): DeserializationComponents {
    val deserialization = DeserializationComponents(module, notFoundClasses, storageManager, kotlinClassFinder)
    deserialization.metadataVersion = metadataVersion
    return deserialization
}

/*
 * Two ClassFinder extensions look up a class, by identifier or by Java class element, and return
 * its kotlinClass, or null when the lookup finds none.
 */
package com.dalreren.perftest

fun ClassFinder.findDescriptorById(
        classId: ClassIdentifier,
        metadataVersion: ClassMetadataVersion
): BinaryClass? =
    findKotlinClassById(classId, metadataVersion)?.kotlinClass

fun ClassFinder.findDescriptorByJavaClass(
        javaClass: JavaClassElement,
        metadataVersion: ClassMetadataVersion
): BinaryClass? =
    findKotlinClass(javaClass, metadataVersion)?.kotlinClass

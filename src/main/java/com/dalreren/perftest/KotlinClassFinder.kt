package com.dalreren.perftest

interface KotlinClassFinder : MetadataFinder {

    /**
     * 在 kotlin 类中查找。
     * @param javaClass 要查找的类。不能为 null。
     * @return 查找到的类，如果未找到则返回 null。
     */
    fun findKotlinClass(javaClass: JavaClass, version: MetadataVersion): FindResult?

    /**
     * 在 kotlin 类中查找。
     * @param classId 要查找的类 ID。不能为 null。
     * @return 查找到的类，如果未找到则返回 null。
     */
    fun findKotlinClassById(classId: ClassId, version: MetadataVersion): FindResult?

    sealed class FindResult {
        // content is optional, defaults to null and is never exposed by Found.
        class Found(private val kotlinJvmBinaryClass: ClassDescriptor, private val content: ByteArray? = null
        ) : FindResult() {
            fun getBinaryClass(): ClassDescriptor {
                return kotlinJvmBinaryClass
            }
        }

        // The constructor is protected, so NotFound cannot be created from outside the class
        // hierarchy.
        class NotFound protected constructor() : FindResult() {
            fun getContent(): ByteArray {
                // Always throws; a class that was not found has no content.
                throw NullPointerException()
            }
        }

        // Returns the binary class only for Found, otherwise null.
        fun getKotlinClass(): ClassDescriptor? {
            return (this as? Found)?.getBinaryClass()
        }
    }
}

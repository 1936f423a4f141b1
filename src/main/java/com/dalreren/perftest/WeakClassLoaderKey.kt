package com.dalreren.perftest

import java.lang.ref.WeakReference

/**
 * 以弱引用记录 [ClassLoader] 的键。
 * 哈希值取 identityHashCode，比较时按实例 identity，不要求 ClassLoader 实现 equals。
 */
private class WeakClassLoaderKey(classLoader: ClassLoader) {
    private val loaderRef = WeakReference(classLoader)

    /**
     * The hash is captured at construction, so it stays stable after the loader is collected.
     */
    private val identityHash = System.identityHashCode(classLoader)

    /**
     * This strong reference keeps the loader reachable until setLoader(null) is called.
     */
    private var loader: ClassLoader? = classLoader

    /** 设置强引用持有的 ClassLoader */
    fun setLoader(classLoader: ClassLoader?) {
        loader = classLoader
    }

    /** 比较是否为同一个 ClassLoader 实例 */
    override fun equals(other: Any?): Boolean {
        // Compares live referents by identity. Once both loaders are collected, null === null
        // holds.
        return other is WeakClassLoaderKey && this.loaderRef.get() === (other.loaderRef.get())
    }

    /** ClassLoader 的 identityHashCode */
    override fun hashCode(): Int = identityHash

    /** ClassLoader 已回收时返回 "<null>" */
    override fun toString(): String {
        val cl = loaderRef.get()
        return cl?.toString() ?: "<null>"
    }
}

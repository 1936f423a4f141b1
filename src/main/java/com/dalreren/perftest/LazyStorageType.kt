/*
 * Defers building a KotlinTypeBase until it is first requested, memoizing it in a lazy value
 * created by the storage manager. refine returns a new lazy type over the same storage manager
 * whose computation is a RefinedComputation holding the refiner and this type. refineComputation
 * invokes the original computation again instead of reading the memoized value, then passes that
 * result through the refiner.
 */
package com.dalreren.perftest

class LazyStorageType(
    private val storageManager: StorageManager,
    private val computation: Function0<KotlinTypeBase>
) : LazyTypeBase() {
    private val lazyValue: NotNullLazyValue<KotlinTypeBase> = storageManager.createLazyValue(computation)
    override fun computeType(): KotlinTypeBase = lazyValue()
    override fun isComputed(): Boolean = lazyValue.isComputed()
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): LazyStorageType {
        return LazyStorageType(storageManager, RefinedComputation(kotlinTypeRefiner, this))
    }
    companion object {
        fun refineComputation(
            kotlinTypeRefiner: KotlinTypeRefiner,
            lazy: LazyStorageType
        ): KotlinTypeBase {
            return kotlinTypeRefiner.refineType(lazy.computation.invoke())
        }
    }
}

package com.dalreren.perftest

import com.oplus.microfiche.entity.SelectionSpec

/**
 * Selection Store
 *
 * 管理一组 Key 的选中状态。
 *
 * @param K Key 的通用类型
 */
public abstract class SelectionStore<K> {
    /**
     * This empty companion exists so extension functions can be declared on
     * SelectionStore.Companion.
     */
    public companion object

    /**
     * 选中状态选择器
     *
     * @param K Key 的通用类型
     * @see SelectorFactory
     */
    public abstract class Selector<K> {
        /**
         * 是否启用选择
         */
        public abstract fun isEnabled(): Boolean
        /**
         * 切换指定 Key 的选中状态
         *
         * @return 选择操作是否成功
         */
        public abstract fun toggle(key: K, nextState: Boolean): Boolean
    }

    /**
     * @param K Key 的通用类型
     */
    public class Builder<K>(
        private val selectionId: String,
        private val keyProvider: KeyProvider<K>,
        private val storage: SelectionStorage<K>,
        private val selectionSpec: SelectionSpec
    ) {
        private var selector: Selector<K>

        init {
            // A blank or whitespace-only selectionId throws IllegalArgumentException before any
            // selector is created.
            require(selectionId.trim().isNotEmpty()) { "Argument selectionId can not be empty." }
            // The selector is made once here, so every store from build() gets this same instance.
            selector = SelectorFactory.create(selectionSpec) // 根据参数创建对应的 Selector 类型
        }

        /**
         * Each call creates a new store from the constructor arguments and the selector made in
         * init.
         */
        fun build(): SelectionStore<K> =
            SelectionStoreImpl(
                selectionId,
                keyProvider,
                selector,
                storage,
                selectionSpec
            )
    }

    /**
     * 为 Store 中选中状态变化事件设置监听器
     */
    public abstract class SelectionListener<K> {
        /**
         * Store 中某个 Key 的选中状态发生改变时调用
         *
         * @param key Key
         * @param selected Key 对应的是否选中状态
         *
         * @see onSelectionStart
         * @see onSelectionEnd
         *
         */
        public open fun onSelectionChanged(key: K, selected: Boolean) {}
        /**
         * 选中开始时调用
         */
        public open fun onSelectionStart() {}
        /**
         * 选中结束时调用
         */
        public open fun onSelectionEnd() {}
        /**
         * SelectionStore 重置时调用
         *
         */
        public open fun onSelectionReset() {}
    }
}

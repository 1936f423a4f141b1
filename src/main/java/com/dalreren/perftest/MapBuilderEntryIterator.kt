package com.dalreren.perftest

/**
 * 将 map 条目迭代转换为值迭代的迭代器。
 *
 * 在迭代过程中跟踪当前条目，每次 [next] 调用时调用 [advance] 使状态前进。
 *
 * @param K map 键的类型。
 * @param V map 值的类型。
 * @param map 要迭代的底层 [MutableStateMap]。
 * @param iterator map 条目上的基础 [Iterator]。
 */
internal class MapBuilderEntryIterator<K, V>(
    map: MutableStateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>,
) : BaseMapIterator<K, V>(map, iterator), Iterator<V> {
    /**
     * 返回迭代中的下一个值。
     *
     * 每次调用都会使迭代状态前进。
     *
     * @return 当前 map 条目的值。
     * @throws IllegalStateException 如果当前条目不存在。
     */
    override fun next(): V {
        // The entry is read before advance() moves on, so the value belongs to the entry that was
        // current at call time. With no current entry this throws instead of returning null.
        return (currentEntry() ?: throw IllegalStateException()).also { advance() }.value
    }

}

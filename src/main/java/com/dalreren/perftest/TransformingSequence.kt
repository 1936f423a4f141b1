/*
 * Flattens a sequence lazily. Each input element is transformed, the result is turned into an
 * iterator, and that iterator's elements are yielded in order. The iterator keeps the input
 * iterator, the current inner iterator and a state flag. hasNext and next both go through advance,
 * which skips inner iterators that are empty. Input is read only as far as needed.
 */
package com.dalreren.perftest

/**
 * 一个实现了Sequence接口的类，它将输入序列中的每个元素经转换后展开为多个元素，生成一个新的序列。
 *
 * @param T 输入序列中元素的类型。
 * @param R 转换函数输出结果的类型。
 * @param E 生成序列中元素的类型。
 * @property sequence 输入序列，其元素类型为T。
 * @property transformer 转换函数，接收一个T类型的元素并返回一个R类型的结果。
 * @property iterator 一个函数，给定一个R类型的元素，它返回一个生成E类型元素的Iterator。
 *          这种设计允许我们动态地为每个R类型的元素创建一个新的序列。
 */
class TransformingSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {

    /**
     * 返回一个生成E类型元素的Iterator。
     */
    override fun iterator(): Iterator<E> {
        return object : Iterator<E> {

            /**
             * 用于遍历输入序列的Iterator。
             */
            val sequenceIterator = sequence.iterator()

            /**
             * 用于存储当前正在处理的转换后的元素的Iterator。
             */
            var nextIterator: Iterator<E>? = null

            /**
             * 表示Iterator的当前状态：
             * 0: 尚未确定是否有下一个元素
             * 1: 准备好返回下一个元素
             * 2: 没有更多元素
             */
            var state: Int = 0

            /**
             * 尝试找到下一个要返回的元素的Iterator。
             * 如果找到了一个有元素的Iterator，则状态变为1，否则状态变为2。
             *
             * @return Boolean 如果找到了新的元素Iterator，则返回true，否则返回false。
             */
            fun advance(): Boolean {
                val localIterator = nextIterator
                // The current inner iterator still has elements, so no input element is consumed.
                if (localIterator != null && localIterator.hasNext()) {
                    state = 1
                    return true
                }

                while (sequenceIterator.hasNext()) {
                    val element = sequenceIterator.next()
                    val newIterator = iterator(transformer(element))
                    // Empty inner iterators are dropped. For example, inputs that yield [], [] and
                    // [x] make the loop run three times and keep only the third iterator.
                    if (newIterator.hasNext()) {
                        nextIterator = newIterator
                        state = 1
                        return true
                    }
                }
                state = 2
                // State 2 is final: hasNext then returns false and next throws, so the inner
                // iterator is no longer needed.
                nextIterator = null
                return false
            }

            /**
             * 检查是否还有更多的元素可以返回。
             *
             * @return Boolean 如果还有更多元素可以返回，则返回true，否则返回false。
             */
            override fun hasNext(): Boolean {
                return when (state) {
                    1 -> true
                    2 -> false
                    else -> advance()
                }
            }

            /**
             * 返回下一个元素。
             *
             * @return E 下一个元素。
             * @throws NoSuchElementException 如果没有更多元素可以返回。
             */
            override fun next(): E {
                if (state == 2) {
                    throw NoSuchElementException()
                } else if (state == 0 && !advance()) {
                    throw NoSuchElementException()
                }
                // Resetting to 0 makes the next hasNext or next call check again, because this
                // element may have been the inner iterator's last.
                state = 0
                return nextIterator!!.next()
            }
        }
    }
}

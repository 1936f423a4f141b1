package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {

    /** The maximum number of bytes to pool. */
    private val MAX_SIZE = 64 * 1024 // 64 KiB.

    /** Number of hash buckets, a power of two. */
    private val SIZE: Int

    /** Marker held by a bucket while a thread is using it. */
    private val EMPTY = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    init {
        val procs = Runtime.getRuntime().availableProcessors()
        // Rounds down to a power of two so the thread-id mask in hashBucketFor works; 4 processors
        // give 7, then 4.
        SIZE = (procs * 2 - 1).takeHighestOneBit()
    }

    @JvmStatic
    fun recycle(segment: Segment): Unit = segment.run {
        // Only unlinked segments may be pooled.
        require(next == null && prev == null)
        if (shared) return // This segment cannot be recycled.
        val sp = hashBucketFor()
        // Swapping in EMPTY locks the bucket; getting EMPTY back means another thread holds it.
        val oldNext = sp.getAndSet(EMPTY)
        if (oldNext === EMPTY) {
            // Pool is busy; throw it away.
            return
        }
        // The head segment's limit stores the bucket's pooled byte count: a head at 16384 makes
        // the new head 24576.
        val oldSize = oldNext?.limit ?: 0
        val newSize = oldSize + 8192
        // The old size is checked, so a bucket at 57344 still accepts one more segment and reaches
        // 65536.
        if (oldSize >= MAX_SIZE) {
            // Pool is full; throw it away.
            sp.set(oldNext)
            return
        }
        this.next = oldNext
        this.pos = 0
        this.limit = newSize
        sp.set(this)
    }

    @JvmStatic
    fun take(): Segment {
        val sp = hashBucketFor()
        val s = sp.getAndSet(EMPTY)
        when {
            s === EMPTY -> return Segment() // Pool is busy. Return a new Segment.
            s == null -> { // Pool is empty. Don't pool.
                sp.set(null)
                return Segment()
            }
            else -> { // Pool has segments. Take the next element.
                sp.set(s.next)
                s.next = null
                // limit held the pool byte count, not data, so it is cleared before handing the
                // segment out.
                s.limit = 0
                return s
            }
        }
    }

    private fun hashBucketFor(): AtomicReference<Segment?> {
        // Threads whose ids share the low bits share a bucket.
        val index = (Thread.currentThread().id and (SIZE - 1).toLong()).toInt()
        return HASH_BUCKETS[index]
    }

    /**
     * This must stay after the init block because it reads SIZE, which is assigned there.
     */
    private val HASH_BUCKETS = Array(SIZE) { AtomicReference<Segment?>() }
}

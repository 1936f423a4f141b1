package com.dalreren.perftest

abstract class SetBase<E> protected constructor() : AbstractEntrySet<E>(), Set<E> {
    /**
     * Compares the specified object with this set for equality. Returns `true` if the
     * given object is also a set, the two sets have the same size, and every member of the
     * given set is contained in this set.
     *
     *
     * This implementation first checks if the specified object is this set; if so it returns
     * `true`. Then, it checks if the specified object is a set whose size is identical
     * to the size of this set; if not, it returns `false`. If so, it returns
     * `containsAll((Collection) other)`.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Any Set qualifies, not only SetBase, so this matches other Set implementations holding
        // the same elements.
        if (other !is Set<*>) {
            return false
        }

        return setEquals(this, other)
    }

    /**
     * Returns the hash code value for this set. The hash code of a set is the sum of the
     * hash codes of the elements in the set.
     *
     *
     * This implementation enumerates over the set's elements, summing the hash code of each
     * element.
     */
    override fun hashCode(): Int {
        return setHashCode(this)
    }

    companion object {
        /** Calculates hash code for a set.  */
        internal fun setHashCode(c: Collection<*>): Int {
            var hashCode = 0
            val i = c.iterator()
            while (i.hasNext()) {
                // Null elements add 0. The sum wraps on Int overflow, which still gives a valid
                // hash.
                hashCode += i.next()?.hashCode() ?: 0
            }
            return hashCode
        }

        /** Compares two sets.  */
        internal fun setEquals(c: Set<*>, other: Set<*>): Boolean {
            // With sizes equal, containsAll in one direction suffices for sets. For example, {1,2}
            // against {1,2,3} fails on size before any scan.
            return c.size == other.size && c.containsAll(other)
        }
    }
}

package com.oplus.community.common.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * What the signed-in user may do in a circle: a set of capability flags, one bit each.
 *
 * The flags come from the user's identity in the circle (see [fromIdentityType]); a check names
 * the flag it needs, for example `permission.has(4096L)` before writing a thread.
 *
 * @property bits The capability flags.
 */
class Permission private constructor(val bits: Long) : Parcelable {

    /**
     * Whether every bit of [flag] is granted.
     */
    fun has(flag: Long): Boolean = (bits and flag) == flag

    fun hasPermission(flag: Long): Boolean = has(flag)

    fun allows(flag: Long): Boolean = has(flag)

    fun hasAnyOf(vararg flags: Long): Boolean = flags.any { has(it) }

    override fun equals(other: Any?): Boolean = other is Permission && other.bits == bits

    override fun hashCode(): Int = bits.hashCode()

    override fun toString(): String = "Permission(bits=${bits.toString(2)})"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(bits)
    }

    companion object {
        /** Reporting content: everyone. */
        private const val VISITOR = 1L shl 26

        /** Writing threads and replies. */
        private const val MEMBER = VISITOR or 4096L or (1L shl 42) or (1L shl 43)

        /**
         * Keeping order in threads and comments: basic moderation, edit, delete, comment
         * management, recommend, stick, pin, moderate, sticking threads in the circle, handling
         * join requests and managing members.
         */
        private const val ASSISTANT = MEMBER or 1L or 2L or 8L or 128L or 512L or 32768L or 65536L or
            262144L or 524288L or (1L shl 27) or (1L shl 40)

        /** A founder also edits the circle itself and manages its members. */
        private const val FOUNDER = ASSISTANT or 2048L or (1L shl 41) or 2097152L

        @JvmField
        val CREATOR = object : Parcelable.Creator<Permission> {
            override fun createFromParcel(parcel: Parcel) = Permission(parcel.readLong())

            override fun newArray(size: Int): Array<Permission?> = arrayOfNulls(size)
        }

        fun of(bits: Long): Permission = Permission(bits)

        /**
         * The flags of an identity in a circle: 1 founder, 5 administrator (2 in older data),
         * 4 member; anything else (a join request pending (3), not joined, unknown) is a visitor.
         */
        fun fromIdentityType(identityType: Int): Permission =
            Permission(
                when (identityType) {
                    1 -> FOUNDER
                    2, 5 -> ASSISTANT
                    4 -> MEMBER
                    else -> VISITOR
                }
            )
    }
}

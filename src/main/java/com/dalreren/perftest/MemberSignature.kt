/*
 * Builds string keys for class members and compares them by that string alone. Method keys join
 * name and descriptor with '#', name-and-descriptor keys simply concatenate them, and withIndex
 * appends '@' and an index. For example, ofMethod("run", "()V") gives "run#()V" while
 * ofNameAndDesc gives "run()V", so the two never compare equal.
 */
package com.dalreren.perftest

class MemberSignature private constructor(val signature: String) {
    companion object {
        fun ofMethod(name: String, desc: String): MemberSignature {
            return MemberSignature("$name#$desc")
        }

        fun ofSignature(signature: ModelSource): MemberSignature {
            return when (signature) {
                is ModelSource.SourcePrimary -> {
                    ofMethod(signature.name, signature.desc)
                }

                is ModelSource.SourceSecondary -> {
                    ofNameAndDesc(signature.name, signature.desc)
                }
            }
        }

        /**
         * Resolves both indices through the name resolver and uses the concatenated form, as
         * secondary sources do.
         */
        fun fromProto(nameResolver: NameResolver, signature: SignatureProtos.MemberSignatureProto): MemberSignature {
            return ofNameAndDesc(
                nameResolver.getString(signature.name),
                nameResolver.getString(signature.desc)
            )
        }

        fun ofNameAndDesc(name: String, desc: String): MemberSignature {
            return MemberSignature("$name$desc")
        }

        fun withIndex(signature: MemberSignature, i: Int): MemberSignature {
            return MemberSignature("${signature.signature}@$i")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature) return false

        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun toString(): String {
        return "MemberSignature(signature=$signature)"
    }
}

/*
 * Message list item wrapping a SocialMessage under the NORMAL_MESSAGE UI type. Equality with
 * another NormalMessageItem compares data.
 */
package com.dalreren.perftest

class NormalMessageItem(data: SocialMessage) :
    MessageWrapper<SocialMessage>(MessageUiType.NORMAL_MESSAGE, data) {

    override fun equals(other: Any?): Boolean {
        return if (other is NormalMessageItem) {
            if (other === data) {
                true
            } else {
                other.data == data
            }
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = messageUiType.hashCode()
        // The hash adds the data hash to the type hash, using 0 for null data.
        result += (data?.hashCode() ?: 0)
        return result
    }
}

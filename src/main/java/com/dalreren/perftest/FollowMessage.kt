/*
 * Wraps a SocialMessage under the FOLLOW_MESSAGE UI type. Equality and hashing are based on the
 * wrapped message.
 */
package com.dalreren.perftest

class FollowMessage(data: SocialMessage): MessageWrapper<SocialMessage>(MessageUiType.FOLLOW_MESSAGE, data) {
    override fun equals(other: Any?): Boolean {
        return if (other is FollowMessage) {
            return if(other === data)  {
                true
            } else {
                // Two FollowMessage instances are equal when their wrapped messages are equal.
                other.data == data
            }
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        // The hash adds messageUiType's hash to the message's hash.
        var result = messageUiType.hashCode()
        result += data.hashCode()
        return result
    }
}

package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo

/**
 * This interface represents the operations performed on a list of users.
 */
interface UserListSyncer {
    /**
     * Processes a batch of data.
     */
    suspend fun processBatch(count: Int)

    /**
     * Fetches a list of user information.
     */
    suspend fun fetchUsers(): List<SlimUserInfo>

    /**
     * Saves the user.
     */
    suspend fun saveUser(slimUserInfo: SlimUserInfo)

    /**
     * Saves the given user and then processes a batch with the given limit.
     */
    suspend fun syncSlice(slimUserInfo: SlimUserInfo, limit: Int) {
        // saveUser finishes before processBatch starts.
        saveUser(slimUserInfo)
        processBatch(limit)
    }

    /**
     * Computes the next offset: the largest offset among the fetched users, where every user other
     * than the given one counts with its offset plus one. Returns 0 if there are no users.
     */
    suspend fun getNextOffset(slimUserInfo: SlimUserInfo): Long {
        val users = fetchUsers()
        var nextOffset = 0L

        val iter = users.iterator()
        if (iter.hasNext()) {
            val firstUser = iter.next()
            // The given user's offset counts as is, while every other user adds one. Example: the
            // given user at 4 and another at 5 give max(4, 6) = 6.
            nextOffset = if (firstUser.id == slimUserInfo.id) {
                firstUser.ordinal
            } else {
                firstUser.ordinal + 1
            }

            while (iter.hasNext()) {
                val user = iter.next()
                val userNext = if (user.id == slimUserInfo.id) user.ordinal else user.ordinal + 1
                if (nextOffset < userNext) {
                    nextOffset = userNext
                }
            }
        }
        // With no users the loop never runs, so the result is 0.
        return nextOffset
    }
}

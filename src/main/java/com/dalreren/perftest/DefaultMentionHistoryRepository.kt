/*
 * Keeps the local mention history in step with user info from the network and from a refetch
 * block, with storage handled by a UserListSyncer. updateIfNecessary overlays networkData on the
 * history and refetches users whose cache time is zero or stale. Each refreshed user is written
 * back through trimHistory with its old lastMentionTime kept, and the whole history is then read
 * again.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserInfo
import kotlin.math.abs

class DefaultMentionHistoryRepository(
    private val mentionHistoryDao: UserListSyncer
) : MentionHistoryRepository {

    override suspend fun getAllHistory(): List<SlimUserInfo> {
        return mentionHistoryDao.fetchUsers()
    }

    override suspend fun trimHistory(user: SlimUserInfo, limit: Int) {
        mentionHistoryDao.syncSlice(user.normalize(), limit)
    }

    override suspend fun getLastMentionTime(user: SlimUserInfo): Long {
        return mentionHistoryDao.getNextOffset(user)
    }

    override suspend fun updateIfNecessary(
        history: List<SlimUserInfo>,
        networkData: List<UserInfo>?,
        block: (suspend (List<Long>) -> List<SlimUserInfo>?)
    ): List<SlimUserInfo> {
        // 用网络数据刷新本地记录，保留原来的提及时间
        val needUpdateInfoList = history.map { localUser ->
            networkData?.find { it.id == localUser.id }
                ?.toSlimUserInfo()
                ?.normalize()
                ?.copy(lastMentionTime = localUser.lastMentionTime)
                ?.also { trimHistory(it) }
                ?: localUser
        }

        val currentTime = System.currentTimeMillis()
        // 没有缓存时间或缓存已过期的用户，通过 block 重新获取
        needUpdateInfoList.filter {
            // A user counts as stale when cacheTime is 0 or differs from now by more than
            // 1,000,000 ms in either direction. With now at 5,000,000, a cacheTime of 3,500,000 is
            // refetched and 4,500,000 is kept.
            it.cacheTime == 0L || abs(it.cacheTime - currentTime) > 1000000L
        }.let { thistUpdateInfoList ->
            if (thistUpdateInfoList.isNotEmpty()) {
                block(thistUpdateInfoList.map { it.id })?.forEach {
                    val queryResult =
                        thistUpdateInfoList.find { that -> that.id == it.id }
                    // A refetched user whose id is not in the stale list gets lastMentionTime 0.
                    val oldLastMentionTime = queryResult?.lastMentionTime ?: 0L
                    it.normalize().copy(
                        lastMentionTime = oldLastMentionTime
                    ).run {
                        trimHistory(this)
                    }
                }
            }
        }

        return getAllHistory()
    }
}

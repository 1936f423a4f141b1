/*
 * Writes a whole UserInfo into one users row for Room. createQuery names 36 columns, and bind
 * fills placeholders 1 to 36 in the same order. Nested objects (icon, tag, statistics, levels,
 * decoration) are flattened into prefixed columns, and labels are serialized to JSON text.
 * Nullable values become SQL NULL, and a missing nested object nulls all of its columns.
 */
package com.dalreren.perftest

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.UserInfo

class UserInfoInsertAdapter : EntityInsertAdapter<UserInfo>() {

    /**
     * OR REPLACE means a row that clashes on a unique key is deleted and rewritten in full. The
     * column order here must match the bind indices. Several columns differ from the property
     * names: name is filled from nickname, ctime from createTime, perms from permission and
     * iconLink from identityIcon.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `users` (`id`,`name`,`ssoid`,`avatar`,`max_rename_count`,`signature`,`status`,`ctime`,`last_active_time`,`relation`,`perms`,`userLabels`,`tag`,`medalIcon`,`identityType`,`iconLink`,`joinTime`,`icon_identity`,`icon_identity_tag`,`tag_tag`,`statistics_threadCount`,`statistics_commentCount`,`statistics_likeCount`,`statistics_followingCount`,`statistics_followerCount`,`statistics_praisedCount`,`statistics_medalCount`,`normal_level_id`,`normal_level_name`,`normal_level_level`,`creator_level_id`,`creator_level_name`,`creator_level_level`,`decoration_splash`,`decoration_avatar_frame`,`decoration_user_background`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: UserInfo) {
        statement.bindLong(1, entity.getId())
        // Each nullable field is checked on its own because the typed bind calls take non-null
        // values; null goes through bindNull at the same index.
        val nickname = entity.nickname
        if (nickname == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, nickname)
        }
        val ssoId = entity.ssoId
        if (ssoId == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, ssoId)
        }
        val avatarUrl = entity.avatarUrl
        if (avatarUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, avatarUrl)
        }
        // Non-null numeric fields are widened to Long and always bound.
        statement.bindLong(5, entity.maxRenameCount.toLong())
        val signature = entity.signature
        if (signature == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, signature)
        }
        statement.bindLong(7, entity.status.toLong())
        statement.bindLong(8, entity.createTime)
        statement.bindLong(9, entity.lastActiveTime)
        val relation = entity.relation
        if (relation == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, relation.toLong())
        }
        statement.bindLong(11, entity.permission.toLong())
        // Labels are stored as JSON text produced by LabelConverter; a null result is stored as
        // NULL.
        val value = LabelConverter.toJson(entity.userLabels)
        if (value == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, value)
        }
        val tagValue = entity.tag
        if (tagValue == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, tagValue)
        }
        val medalIcon = entity.medalIcon
        if (medalIcon == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, medalIcon)
        }
        statement.bindLong(15, entity.identityType.toLong())
        val identityIcon = entity.identityIcon
        if (identityIcon == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, identityIcon)
        }
        val joinTime = entity.joinTime
        if (joinTime == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, joinTime)
        }
        // A null userIcon nulls both icon_identity and icon_identity_tag, the same result as both
        // inner fields being null.
        val userIcon = entity.userIcon
        if (userIcon != null) {
            val icon = userIcon.icon
            if (icon == null) {
                statement.bindNull(18)
            } else {
                statement.bindText(18, icon)
            }
            val iconTag = userIcon.iconTag
            if (iconTag == null) {
                statement.bindNull(19)
            } else {
                statement.bindText(19, iconTag)
            }
        } else {
            statement.bindNull(18)
            statement.bindNull(19)
        }
        val userTag = entity.userTag
        if (userTag != null) {
            val tag = userTag.tag
            if (tag == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, tag)
            }
        } else {
            statement.bindNull(20)
        }
        // Counts are bound only from a present statistics object. When it is null, all seven
        // columns are NULL, so a row with no statistics differs from one with zero counts.
        val userStatistics = entity.userStatistics
        if (userStatistics != null) {
            statement.bindLong(21, userStatistics.threadCount.toLong())
            statement.bindLong(22, userStatistics.commentCount.toLong())
            statement.bindLong(23, userStatistics.likeCount.toLong())
            statement.bindLong(24, userStatistics.followingCount.toLong())
            statement.bindLong(25, userStatistics.followerCount.toLong())
            statement.bindLong(26, userStatistics.praisedCount.toLong())
            statement.bindLong(27, userStatistics.medalCount.toLong())
        } else {
            statement.bindNull(21)
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
        }
        val normalLevel = entity.normalLevel
        if (normalLevel != null) {
            // The id and name go straight to bindText, so they are non-null whenever the level is
            // present; a null level nulls columns 28 to 30.
            statement.bindText(28, normalLevel.id)
            statement.bindText(29, normalLevel.name)
            statement.bindLong(30, normalLevel.level.toLong())
        } else {
            statement.bindNull(28)
            statement.bindNull(29)
            statement.bindNull(30)
        }
        val creatorLevel = entity.creatorLevel
        if (creatorLevel != null) {
            // This uses the same layout as the normal level, in columns 31 to 33.
            statement.bindText(31, creatorLevel.id)
            statement.bindText(32, creatorLevel.name)
            statement.bindLong(33, creatorLevel.level.toLong())
        } else {
            statement.bindNull(31)
            statement.bindNull(32)
            statement.bindNull(33)
        }
        // Decoration fills columns 34 to 36, and each of these is nullable on its own; a missing
        // decoration nulls all three.
        val userDecoration = entity.getUserDecoration()
        if (userDecoration == null) {
            statement.bindNull(34)
            statement.bindNull(35)
            statement.bindNull(36)
        } else {
            val splash = userDecoration.splash
            if (splash == null) {
                statement.bindNull(34)
            } else {
                statement.bindText(34, splash)
            }
            val avatarFrame = userDecoration.avatarFrame
            if (avatarFrame == null) {
                statement.bindNull(35)
            } else {
                statement.bindText(35, avatarFrame)
            }
            val userBackground = userDecoration.userBackground
            if (userBackground == null) {
                statement.bindNull(36)
            } else {
                statement.bindText(36, userBackground)
            }
        }
    }
}

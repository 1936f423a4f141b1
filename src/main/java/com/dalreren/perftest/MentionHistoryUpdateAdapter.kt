/*
 * Binds one SlimUserInfo to an UPDATE OR ABORT on mention_history. The row is found by user_id,
 * and every column is overwritten with the entity's values. A constraint conflict aborts the
 * statement instead of replacing rows. The first nine placeholders mirror the insert adapter's
 * binding, and the tenth supplies the WHERE key.
 */
package com.dalreren.perftest

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserDecoration

public class MentionHistoryUpdateAdapter : EntityDeleteOrUpdateAdapter<SlimUserInfo>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `mention_history` SET `user_id` = ?,`name` = ?,`avatar` = ?,`identity_tag` = ?,`timestamp` = ?,`ordinal` = ?,`decoration_splash` = ?,`decoration_avatar_frame` = ?,`decoration_user_background` = ? WHERE `user_id` = ?"

  /**
   * Placeholders 1 to 9 set the columns in createQuery order. A null decoration or decoration
   * field writes NULL, clearing the stored value.
   */
  protected override fun bind(statement: SQLiteStatement, entity: SlimUserInfo) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.avatar)
    val _tmpIdentityTag: String? = entity.identityTag
    if (_tmpIdentityTag == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpIdentityTag)
    }
    statement.bindLong(5, entity.timestamp)
    statement.bindLong(6, entity.ordinal)
    val _tmpDecoration: UserDecoration? = entity.decoration
    if (_tmpDecoration != null) {
      val _tmpSplash: String? = _tmpDecoration.splash
      if (_tmpSplash == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, _tmpSplash)
      }
      val _tmpAvatarFrame: String? = _tmpDecoration.avatarFrame
      if (_tmpAvatarFrame == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpAvatarFrame)
      }
      val _tmpUserBackground: String? = _tmpDecoration.userBackground
      if (_tmpUserBackground == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpUserBackground)
      }
    } else {
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
    }
    // The WHERE key is the entity's own id, so an update never moves a row to a different user_id.
    statement.bindLong(10, entity.id)
  }
}

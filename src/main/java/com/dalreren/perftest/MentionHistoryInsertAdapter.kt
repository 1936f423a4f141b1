/*
 * Binds one SlimUserInfo to the nine placeholders of an INSERT OR REPLACE into mention_history, so
 * a conflicting row is replaced rather than failing. Parameter indexes follow the column list in
 * createQuery. Nullable strings are bound as NULL, and a missing decoration sets all three
 * decoration columns to NULL.
 */
package com.dalreren.perftest

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.UserDecoration

public class MentionHistoryInsertAdapter : EntityInsertAdapter<SlimUserInfo>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `mention_history` (`user_id`,`name`,`avatar`,`identity_tag`,`timestamp`,`ordinal`,`decoration_splash`,`decoration_avatar_frame`,`decoration_user_background`) VALUES (?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes 1 to 9 must stay in step with the column order in createQuery. Changing one without
   * the other writes values into the wrong columns.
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
    // Each of the three decoration fields is checked separately, so one null field does not clear
    // the others.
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
  }
}

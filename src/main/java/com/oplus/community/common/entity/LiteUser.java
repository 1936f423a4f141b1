package com.oplus.community.common.entity;

import androidx.annotation.Nullable;

import com.dalreren.perftest.UserSession;

/**
 * The few things every user object shows: its id, avatar, decoration frame and flag icon.
 * A Java interface, so Kotlin callers read them as properties (user.id, user.avatar).
 */
public interface LiteUser {

    long getId();

    UserInfo.Avatar getAvatar();

    @Nullable
    UserDecoration getUserDecoration();

    String getIconUrl();

    /** The same as {@link #getUserDecoration()}. */
    @Nullable
    default UserDecoration getDecoration() {
        return getUserDecoration();
    }

    /** The url of the user's flag icon: the same as {@link #getIconUrl()}. */
    default String getFlagUrl() {
        return getIconUrl();
    }

    /**
     * Whether the id belongs to the signed-in user.
     */
    static boolean isMe(@Nullable Long userId) {
        return UserSession.INSTANCE.isCurrentUser(userId);
    }

    static boolean isSelf(@Nullable Long userId) {
        return isMe(userId);
    }

    static boolean isSelf(@Nullable LiteUser user) {
        return user != null && isMe(user.getId());
    }

    /**
     * Ids of 0 and below name no account (deleted, anonymous or not yet known users).
     */
    static boolean isInvalidId(@Nullable Long userId) {
        return userId == null || userId <= 0L;
    }

    /**
     * A lite user has no account behind it: it can't be followed, reported or opened, and
     * touching it asks for sign-in instead.
     */
    static boolean isLiteUser(@Nullable Long userId) {
        return isInvalidId(userId);
    }

    /**
     * Restricted users have no homepage to open.
     */
    static boolean isRestrictedUser(@Nullable Long userId) {
        return isInvalidId(userId);
    }

    /**
     * Opening a user needs sign-in when the user has no account behind it.
     */
    static boolean requiresLogin(@Nullable LiteUser user) {
        return user == null || isLiteUser(user.getId());
    }

    /**
     * A user known only by its id, to be passed on to a screen that loads the rest.
     */
    static UserInfo fromUserId(long userId) {
        return new UserInfo(userId, null, 0L, null, 0, null, null, null, 1, 0L, 0L, null, 0L,
                null, null, null, null, -1, null, 0L, null, null, null);
    }

    /**
     * Checks on user ids, for callers that hold only the id.
     */
    final class UID {
        private UID() {
        }

        public static boolean isSelf(@Nullable Long userId) {
            return LiteUser.isMe(userId);
        }
    }
}

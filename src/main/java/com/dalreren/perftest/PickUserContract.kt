package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.oplus.community.common.entity.SlimUserInfo

private const val MENTION_MEMBERS_ACTIVITY = "com.oplus.community.circle.MentionMembersActivity"
private const val EXTRA_ARTICLE_TYPE = "key_article_type"
private const val EXTRA_MENTIONED_USER = "key_mentioned_user"

/**
 * Picks the user to mention in the member picker; the picked user, or null when the user backs out.
 */
class PickUserContract : ActivityResultContract<AddUserRequest, SlimUserInfo?>() {
    override fun createIntent(context: Context, input: AddUserRequest): Intent =
        Intent().setClassName(context, MENTION_MEMBERS_ACTIVITY)
            .putExtra(EXTRA_ARTICLE_TYPE, input.articleType)

    override fun parseResult(resultCode: Int, intent: Intent?): SlimUserInfo? {
        if (resultCode != Activity.RESULT_OK) return null
        val json = intent?.getStringExtra(EXTRA_MENTIONED_USER) ?: return null
        return JsonParser.fromJson(json, SlimUserInfo::class.java)
    }
}

/**
 * Puts this user into [intent] as the member picker's answer, in the form [PickUserContract] reads.
 */
fun SlimUserInfo.writeTo(intent: Intent): Intent =
    intent.putExtra(EXTRA_MENTIONED_USER, JsonParser.toJson(this))

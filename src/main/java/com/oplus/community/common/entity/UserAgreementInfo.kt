package com.oplus.community.common.entity

import com.google.gson.annotations.SerializedName

/**
 * The latest user agreement, and the texts of the dialogs that ask for it.
 *
 * @property version The version of the agreement.
 * @property dialogContent The dialog that asks the user to agree.
 * @property disagreeDialogContent The dialog shown when the user does not agree.
 */
data class UserAgreementInfo(
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("dialogContent")
    val dialogContent: DialogContent? = null,
    @SerializedName("disagreeDialogContent")
    val disagreeDialogContent: DialogContent? = null,
) {
    /**
     * The title and message of a dialog.
     */
    data class DialogContent(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("message")
        val message: String? = null,
    )
}

package com.dalreren.perftest

import com.oplus.community.publisher.ui.entry.DraftDetailDTO

/**
 * A draft in the user's list of drafts: the same as the saved draft, [DraftDetailDTO].
 */
typealias DraftDto = DraftDetailDTO

package com.dalreren.perftest

/**
 * The row the social tab shows below its header when there are no conversations.
 */
object EmptyStateItem : SocialUiItem<Unit>(ListItemType.EMPTY, Unit)

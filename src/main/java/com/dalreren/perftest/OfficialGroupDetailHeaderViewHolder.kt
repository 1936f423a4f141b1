/*
 * A header row for the official group detail list, using the detail header layout.
 */
package com.dalreren.perftest

import android.view.ViewGroup

import com.oplus.community.profile.R

class OfficialGroupDetailHeaderViewHolder(
    parent: ViewGroup,
    handler: OfficialGroupListener,
) : OfficialGroupViewHolder<OfficialGroupDetailHeaderBinding>(parent, R.layout.official_group_detail_header, handler)

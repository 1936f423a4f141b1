/*
 * Callbacks for when official group details are loaded and when they change. Both have empty
 * defaults, so implementers override only what they need, and the details may be null.
 */
package com.dalreren.perftest

import com.oplus.community.profile.entity.OfficialGroupDetailDTO

interface OfficialGroupListener {
    fun onGroupDetailsLoaded(officialCommunityDetails: OfficialGroupDetailDTO?) {}
    fun onGroupDetailsChanged(officialCommunityDetails: OfficialGroupDetailDTO?) {}
}

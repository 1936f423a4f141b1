/*
 * Holds a nullable small-banner list, writable only inside this class.
 */
package com.dalreren.perftest

class SmallBannerHolder(smallBannerList: List<SmallBannerItem>?) {
    var smallBannerList: List<SmallBannerItem>? = smallBannerList
        private set
}

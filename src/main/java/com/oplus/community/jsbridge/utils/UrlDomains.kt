package com.oplus.community.jsbridge.utils

import androidx.core.net.toUri
import com.google.common.net.InternetDomainName

/**
 * The domain right under this URL's public suffix, the part a cookie for all its sites is set on:
 * `https://m.forum.vendor.co.uk/a` gives `vendor.co.uk`. A host that is an address, or not under a
 * known suffix, is returned whole; a URL without a host gives an empty string.
 */
fun String.topDomainUnderRegistrySuffix(): String {
    val host = toUri().host ?: return ""
    if (!InternetDomainName.isValid(host)) return host
    val domain = InternetDomainName.from(host)
    return if (domain.isUnderPublicSuffix) domain.topPrivateDomain().toString() else host
}

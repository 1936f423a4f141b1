package com.dalreren.perftest

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * This [CertificateValidator] holds a set of CA certificates grouped by subject and finds,
 * for a given certificate, the CA certificate whose key verifies its signature.
 */
class IssuerCertificateFinder(vararg caCerts: X509Certificate) : CertificateValidator {
    private val issuerCertificates = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        for (caCert in caCerts) {
            // Several CAs can share a subject name, so each subject maps to a set of certificates.
            issuerCertificates.getOrPut(caCert.subjectX500Principal, ::mutableSetOf).add(caCert)
        }
    }

    override fun validateCertificate(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // An unknown issuer name returns null without any signature check.
        val issuerCertificates = issuerCertificates[issuer] ?: return null
        var result: X509Certificate? = null
        for (issuerCertificate in issuerCertificates) {
            try {
                // verify throws when the key does not match. The first candidate that verifies
                // wins, and null means none did.
                cert.verify(issuerCertificate.publicKey)
                result = issuerCertificate
                break // recovered the path to a known CA!
            } catch (ignored: Exception) { /* try the next candidate */
            }
        }
        return result
    }

    /**
     * Compares the grouped CA sets, so finders built from the same certificates in any order are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        other === this ||
                other is IssuerCertificateFinder && other.issuerCertificates == issuerCertificates

    override fun hashCode(): Int = issuerCertificates.hashCode()
}

/*
 * Declares one operation that maps an X509 certificate to a nullable certificate.
 */
package com.dalreren.perftest

import java.security.cert.X509Certificate

interface CertificateValidator {
    fun validateCertificate(cert: X509Certificate): X509Certificate?
}

/*
 * Looks up default qualifiers per applicability type in an EnumMap; a null or absent type yields
 * null.
 */
package com.dalreren.perftest

import java.util.EnumMap

class QualifierHolder(val defaultQualifiers: EnumMap<QualifierApplicabilityType, JavaDefaultQualifiers>) {
    fun getQualifier(qualifierApplicabilityType: QualifierApplicabilityType?): JavaDefaultQualifiers? {
        return defaultQualifiers[qualifierApplicabilityType]
    }
}

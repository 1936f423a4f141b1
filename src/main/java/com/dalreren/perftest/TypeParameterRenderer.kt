/*
 * Renders a type parameter as its name after an "in " or "out " prefix for those variances, and no
 * prefix for INVARIANT; OUT named T gives "out T".
 */
package com.dalreren.perftest

class TypeParameterRenderer : TypeParameter {
    companion object {
        fun renderTypeParameter(typeParameter: TypeParameter): String {
            val builder = StringBuilder()
            when (typeParameter.variance) {
                Variance.INVARIANT -> {}
                Variance.IN -> builder.append("in ")
                Variance.OUT -> builder.append("out ")
            }
            return builder.append(typeParameter.name).toString()
        }
    }
}

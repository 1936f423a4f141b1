/*
 * Copy children and property from each source variant into its target type.
 */
package com.dalreren.perftest

fun SourceModel.SourcePrimary.toPrimary() = PrimaryModel(children = children, property = property)

fun SourceModel.SourceSecondary.toSecondary() = Owner(children = children, property = property)

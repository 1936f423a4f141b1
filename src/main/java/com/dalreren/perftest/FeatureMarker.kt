/*
 * Marker type adding no members to the SyntheticClassDescriptor it extends.
 */
package com.dalreren.perftest

interface FeatureMarker : SyntheticClassDescriptor

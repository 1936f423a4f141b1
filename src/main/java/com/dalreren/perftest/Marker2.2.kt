package com.dalreren.perftest

/**
 * Has no members, so implementing it adds only the type.
 */
internal interface Marker2 {

}

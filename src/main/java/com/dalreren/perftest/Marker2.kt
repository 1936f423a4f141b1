/*
 * Declares an empty interface, so implementing it adds only a type.
 */
package com.dalreren.perftest

interface Marker2

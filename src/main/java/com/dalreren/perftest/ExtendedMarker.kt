/*
 * Marks a type as a CloneableValue without adding any members.
 */
package com.dalreren.perftest

interface ExtendedMarker : CloneableValue

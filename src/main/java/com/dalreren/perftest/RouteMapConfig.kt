/*
 * Holds a mutable top-level path string defaulting to a relative JSON location.
 */
package com.dalreren.perftest

var routeMapPath = "therouter/routeMap.json"

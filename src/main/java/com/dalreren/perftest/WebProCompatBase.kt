/*
 * An open class that adds nothing to its base, so other classes can extend it.
 */
package com.dalreren.perftest

open class WebProCompatBase : com.heytap.webpro.core.a_2()

/*
 * Declares an empty object, so exactly one instance of it exists.
 */
package com.dalreren.perftest

object Singleton {

}

/*
 * Declares an empty marker interface that has no members.
 */
package com.dalreren.perftest

interface CircleOperationListener

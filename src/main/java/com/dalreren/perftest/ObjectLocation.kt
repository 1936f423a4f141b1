package com.dalreren.perftest

/**
 * The location of an object: its group and the optional offset of its data.
 */
data class ObjectLocation(
  val group: Int,
  val dataOffset: Int?,
)

/*
 * Immutable pair of two strings; AutoValue generates its equals, hashCode and toString.
 */
package com.dalreren.perftest;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class StringPair {
  public abstract String first();

  public abstract String second();

  static StringPair create(String first, String second) {
    return new AutoValue_StringPair(first, second);
  }
}
